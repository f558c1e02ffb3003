/*
 * Maps current connectivity to a network type, checking Wi-Fi first so a device with both
 * connections reports WIFI.
 */
package app.session

import android.content.Context
import com.uxcam.internals.NetworkType2
import app.util.NetworkUtils

class NetworkTypeResolver {

    fun resolveNetworkType(context: Context): NetworkType2 {
        return when {
            NetworkUtils.isWifiConnected(context) -> NetworkType2.WIFI
            NetworkUtils.isMobileDataConnected(context) -> NetworkType2.MOBILE
            else -> NetworkType2.NONE
        }
    }
}
