package me.com.bravono.infrastructure.service.utils.core

import android.content.Context

/**
 * Connection checks for screens; both answer whether a Wi-Fi or cellular network is active.
 */
object NetworkUtils {

    @JvmStatic
    fun isConnected(context: Context): Boolean = ConnectivityUtils.isNetworkAvailable(context)

    @JvmStatic
    fun isNetworkAvailable(context: Context): Boolean = ConnectivityUtils.isNetworkAvailable(context)
}
