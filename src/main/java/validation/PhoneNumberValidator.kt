/*
 * Compares and validates phone numbers with libphonenumber. Parsing uses no default region, so an
 * input must carry a leading '+' country prefix to parse at all. isValidPhoneNumber combines a raw
 * length check, the library's validity test and an external mobile-number check.
 * isNewPhoneNumberAcceptable builds on it to decide whether a replacement number is accepted.
 */
package validation

import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.google.i18n.phonenumbers.PhoneNumberUtil.PhoneNumberFormat.E164

object PhoneNumberValidator {

    private const val MIN_PHONE_LENGTH = 9

    fun isSamePhoneNumber(first: String? = null, second: String? = null): Boolean {
        if (first == null || first.isBlank() || second == null || second.isBlank()) {
            return false
        }
        // Both numbers are normalised to E.164, so numbers that differ only in spaces or dashes
        // compare equal. Any exception, including a parse failure, yields false instead of being
        // thrown.
        return runCatching {
            val phoneUtil = PhoneNumberUtil.getInstance()
            val firstPhoneNumber = phoneUtil.parse(first, null)
            val secondPhoneNumber =
                phoneUtil.parse(second, null)
            phoneUtil.format(firstPhoneNumber, E164) ==
                    phoneUtil.format(secondPhoneNumber, E164)
        }.getOrElse { false }
    }

    /**
     * A missing old number counts as unchanged, whatever the new one is. Otherwise the strings are
     * compared exactly, without the normalisation used in isSamePhoneNumber.
     */
    fun isPhoneNumberUnchanged(oldPhoneNumber: String?, newPhoneNumber: String): Boolean {
        return if (oldPhoneNumber == null) true
        else oldPhoneNumber == newPhoneNumber
    }

    fun isNewPhoneNumberAcceptable(oldPhoneNumber: String, newPhoneNumber: String): Boolean {
        // An empty new number is accepted only when the old one was empty too, so clearing an
        // existing number returns false.
        val bothPhoneNumberAreEmpty = oldPhoneNumber.isEmpty() && newPhoneNumber.isEmpty()
        return isValidPhoneNumber(newPhoneNumber) || bothPhoneNumberAreEmpty
    }

    fun isValidPhoneNumber(
        phoneNumber: String,
    ): Boolean {
        return try {
            val phoneUtil = PhoneNumberUtil.getInstance()
            val phone = phoneUtil.parse(phoneNumber, null)
            // The length limit counts raw characters, including '+' and spaces, so a 9-character
            // input fails here even when the library would accept it.
            phoneNumber.length > MIN_PHONE_LENGTH
                    && PhoneNumberUtil.getInstance().isValidNumber(phone)
                    && me.com.bravono.infrastructure.service.utils.core.PhoneNumberValidator.isValidMobileNumber(
                phone.countryCode.toString(),
                phone.nationalNumber.toString()
            )
        } catch (e: NumberParseException) {
            // Only parse failures are caught; an exception thrown by the later checks propagates
            // to the caller.
            false
        }
    }
}
