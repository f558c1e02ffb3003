package me.com.bravono.v2.common.utils

import android.content.Context
import me.com.bravono.v2.ui.ride.utils.RidePreferences

/** The country of the device and the phone number saved for autofill, as the account screens read them. */
object LocaleUtils {

    /** The ISO code of the current area's country, else of the SIM, network or locale; "" when none is known. */
    @JvmStatic
    fun getCountryCode(context: Context): String = PhoneUtils.resolveCountryCode(context)

    @JvmStatic
    fun isCountryCodeAvailable(context: Context): Boolean = getCountryCode(context).isNotEmpty()

    /** The phone number saved for autofill, or "" when none is saved. */
    @JvmStatic
    fun getSavedPhoneNumber(context: Context): String =
        RidePreferences.getSavedPhoneData()?.phoneNumber ?: ""
}
