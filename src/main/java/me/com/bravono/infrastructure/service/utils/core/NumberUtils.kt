/*
 * Parses and formats numbers and phone numbers, wrapping libphonenumber so that parse failures
 * give null or a default instead of throwing.
 */
package me.com.bravono.infrastructure.service.utils.core

import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.google.i18n.phonenumbers.Phonenumber.PhoneNumber
import java.text.DecimalFormat

object NumberUtils {

    @JvmStatic
    fun parseDoubleOrZero(strNumber: String?) = if (strNumber != null) (parseDouble(strNumber)) else (0.0)

    private fun parseDouble(strNumber: String): Double = try {
        java.lang.Double.parseDouble(strNumber)
    } catch (ex: NumberFormatException) {
        0.0
    }

    @JvmStatic
    fun formatFloat(float: Float): String {
        // Up to two fraction digits with trailing zeros dropped: 3.5f gives "3.5".
        val df = DecimalFormat("#.##")
        return df.format(float)

    }

    @JvmStatic
    fun formatInternationalNumber(currentNumber: String?, countryCode: String?): String? {
        val numberProto = parsePhoneNumber(currentNumber, countryCode)
        // A plus sign, then the country code and national number joined with no separators.
        return if (numberProto != null) "+" + numberProto.countryCode + numberProto.nationalNumber
        else null
    }

    private fun parsePhoneNumber(currentNumber: String?, countryCode: String?): PhoneNumber? {
        val phoneUtil = PhoneNumberUtil.getInstance()
        try {
            return phoneUtil.parse(currentNumber, countryCode)
        } catch (e: NumberParseException) {
            e.printStackTrace()
        }

        return null
    }

    @JvmStatic
    fun formatDouble(double: Double): String {
        // One optional fraction digit: 2.0 gives "2", 0.5 gives "0.5".
        val df = DecimalFormat("0.#")

        return df.format(double)
    }


    @JvmStatic
    fun roundToTwoDecimals(value: Double): Double {
        // Scales by 100, rounds to a long and scales back: 1.237 becomes 123.7, then 124, then
        // 1.24.
        return Math.round(value * 100) / 100.0
    }

    fun getRegionCode(countryCode: String?): String {
        // Stays "966" when parsing fails or libphonenumber finds no region for the number.
        var regionCode = "966"
        val defaultRegion = "966"
        val numberProto = parsePhoneNumber(countryCode, defaultRegion)
        if (numberProto != null) {
            PhoneNumberUtil.getInstance().getRegionCodeForNumber(numberProto)?.let {
                regionCode = it
            }
        }
        return regionCode
    }
}
