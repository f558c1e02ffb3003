/*
 * Returns the device id that AppKeyProvider gives for the context; AppState stores it.
 */
package app.startup

import android.content.Context
import me.com.bravono.v2.common.utils.AppKeyProvider

internal class DeviceIdProvider(private val context: Context) {
    fun getDeviceId(): String {
        return AppKeyProvider.getDeviceUniqueId(context)
    }
}
