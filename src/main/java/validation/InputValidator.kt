/*
 * Provides stateless checks for form input: email shape, names made only of allowed characters,
 * blankness, digit presence and a minimal password rule.
 */
package validation

import java.util.regex.Pattern

object InputValidator {

    private const val MIN_PASSWORD_LENGTH = 4

    private val EMAIL_PATTERN =
        Pattern.compile("^([\\w\\.\\-]+)@([a-z]+)((\\.([a-z]){2,63}){1,3})$")

    // Latin letters, the Arabic block and spaces
    private val NAME_PATTERN = Pattern.compile("[a-zA-Z؀-ۿ ]+")

    fun isValidEmail(email: String): Boolean = EMAIL_PATTERN.matcher(email).matches()

    fun isValidName(name: String): Boolean = NAME_PATTERN.matcher(name).matches()

    fun isNotBlank(name: String): Boolean = name.isNotBlank()

    fun containsDigit(name: String): Boolean {
        for (i in name.indices) {
            if (Character.isDigit(name[i])) {
                return true
            }
        }
        return false
    }

    /**
     * The blank check runs first, so four spaces fail even though they meet the minimum length.
     */
    fun isValidPassword(password: String) =
        password.isNotBlank() && password.length >= MIN_PASSWORD_LENGTH
}
