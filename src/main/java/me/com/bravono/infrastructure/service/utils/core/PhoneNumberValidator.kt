/*
 * Checks the digits after a calling code against a per-country mobile pattern for three codes, and
 * lets numbers for any other code pass.
 */
package me.com.bravono.infrastructure.service.utils.core

import java.util.regex.Pattern

object PhoneNumberValidator {

    const val saudiCountryCode = "966"
    const val pakistanCountryCode = "92"
    const val jordanCountryCode = "962"

    /**
     * A 5 followed by 8 to 11 digits, so 501234567 matches.
     */
    private val saudiMobilePattern: Pattern = Pattern.compile("^5[0-9]{8,11}$")

    /**
     * A 3 followed by 9 or 10 digits.
     */
    private val pakistanMobilePattern: Pattern = Pattern.compile("^3[0-9]{9,10}$")

    /**
     * Prefix 77, 78 or 79 followed by 7 to 10 digits.
     */
    private val jordanMobilePattern: Pattern = Pattern.compile("^(77|78|79)[0-9]{7,10}$")

    @JvmStatic
    private fun matchesSaudiMobile(mobileNumberAfterCountryCode: String): Boolean = saudiMobilePattern.matcher(mobileNumberAfterCountryCode).matches()

    @JvmStatic
    private fun matchesPakistanMobile(mobileNumberAfterCountryCode: String): Boolean = pakistanMobilePattern.matcher(mobileNumberAfterCountryCode).matches()

    @JvmStatic
    private fun matchesJordanMobile(mobileNumberAfterCountryCode: String): Boolean = jordanMobilePattern.matcher(mobileNumberAfterCountryCode).matches()


    @JvmStatic
    fun isValidMobileNumber(countryCode: String, mobileNumberAfterCountryCode: String): Boolean {
        // The code is compared as an exact string, so "+966" or "00966" reach the else branch and
        // are accepted.
        return when (countryCode) {
            saudiCountryCode -> (matchesSaudiMobile(mobileNumberAfterCountryCode))
            pakistanCountryCode -> (matchesPakistanMobile(mobileNumberAfterCountryCode))
            jordanCountryCode -> (matchesJordanMobile(mobileNumberAfterCountryCode))

            else -> {
                true  // return true for other countries
            }
        }
    }
}
