package me.com.bravono.infrastructure.service.utils.core

import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.google.i18n.phonenumbers.ShortNumberInfo
import me.com.bravono.v2.common.utils.TextUtils2

/**
 * Helpers for a contact number typed by the rider: normalize it, take its national part and tell
 * whether it may be used.
 */
object PhoneUtils {

    // Saudi Arabia, used when a number carries no country code
    private const val DEFAULT_REGION = "SA"

    /**
     * Arabic digits become Latin ones and everything but digits is dropped; a leading '+' is kept,
     * e.g. "+966 ٥٠-١٢" gives "+9665012".
     */
    @JvmStatic
    fun normalize(number: String): String {
        val latin = TextUtils2.toLatinDigits(number.trim())
        val digits = latin.filter { it in '0'..'9' }
        return if (latin.startsWith("+")) "+$digits" else digits
    }

    /**
     * The national number without country code or trunk prefix, e.g. "+966501234567" and
     * "0501234567" both give "501234567"; null if the number cannot be parsed.
     */
    @JvmStatic
    fun extract(number: String): String? = try {
        PhoneNumberUtil.getInstance().parse(number, DEFAULT_REGION).nationalNumber.toString()
    } catch (e: Exception) {
        null
    }

    /**
     * True for an emergency number of the default region (e.g. "911", "997"), which cannot be a
     * ride contact; an empty number is not restricted.
     */
    @JvmStatic
    fun isRestricted(number: String): Boolean =
        number.isNotEmpty() && ShortNumberInfo.getInstance().isEmergencyNumber(number, DEFAULT_REGION)
}
