package me.com.bravono.v2.common.utils

import android.content.Context
import android.provider.Settings
import me.com.bravono.utils.UuidProvider

object AppKeyProvider {

    /**
     * The ANDROID_ID of this device, which the requests send as the IMEI. It stays the same for
     * one app signing key, user and device, and changes after a factory reset. Where the system
     * has none, the install's own id stands in.
     */
    fun getDeviceUniqueId(context: Context): String {
        return Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
            ?: UuidProvider.getInstallUuid().toString()
    }

    /**
     * The key text the server's messages are encrypted with: the device id it receives with
     * every request, so each device gets its own key.
     */
    fun getKey(context: Context): String = getDeviceUniqueId(context)
}
