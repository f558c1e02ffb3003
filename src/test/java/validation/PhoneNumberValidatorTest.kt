package validation

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class PhoneNumberValidatorTest {

    @Test
    fun newPhoneNumber_emptyOnlyWhenOldIsEmpty_andWrongNumbersRejected() {
        // Clearing the field is accepted only when there was no number before.
        assertTrue(PhoneNumberValidator.isNewPhoneNumberAcceptable("", ""))
        assertFalse(PhoneNumberValidator.isNewPhoneNumberAcceptable("+966512345678", ""))
        // A Saudi mobile needs a leading 5 after 966; a landline-like number is refused.
        assertTrue(PhoneNumberValidator.isValidPhoneNumber("+966512345678"))
        assertFalse(PhoneNumberValidator.isValidPhoneNumber("+966112345678"))
        // Too short or unparsable input is not a phone number.
        assertFalse(PhoneNumberValidator.isValidPhoneNumber("+96651"))
        assertFalse(PhoneNumberValidator.isValidPhoneNumber("abc"))
    }

    @Test
    fun samePhoneNumber_comparesE164Forms_andRejectsBlank() {
        assertTrue(PhoneNumberValidator.isSamePhoneNumber("+966512345678", "+966 51 234 5678"))
        assertFalse(PhoneNumberValidator.isSamePhoneNumber("+966512345678", "+966512345679"))
        assertFalse(PhoneNumberValidator.isSamePhoneNumber("", "+966512345678"))
        assertFalse(PhoneNumberValidator.isSamePhoneNumber(null, null))
    }
}
