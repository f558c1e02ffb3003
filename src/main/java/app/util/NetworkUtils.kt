package app.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

/**
 * Connection checks of the session recorder, read from the active network's capabilities.
 */
object NetworkUtils {

    private fun capabilities(context: Context?): NetworkCapabilities? {
        val manager = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            ?: return null
        return try {
            manager.getNetworkCapabilities(manager.activeNetwork)
        } catch (e: SecurityException) {
            null
        }
    }

    /**
     * True when there is an active network; with [requireInternet] it must also offer internet.
     */
    @JvmStatic
    fun isConnected(context: Context?, requireInternet: Boolean): Boolean {
        val caps = capabilities(context) ?: return false
        return !requireInternet || caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }

    @JvmStatic
    fun isNetworkAvailable(context: Context?, requireInternet: Boolean): Boolean =
        isConnected(context, requireInternet)

    /** True when the active network may charge by data used. */
    @JvmStatic
    fun isMetered(context: Context?): Boolean {
        val caps = capabilities(context) ?: return false
        return !caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED)
    }

    @JvmStatic
    fun isMeteredConnection(context: Context?): Boolean = isMetered(context)

    @JvmStatic
    fun isWifiConnected(context: Context?): Boolean =
        capabilities(context)?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true

    @JvmStatic
    fun isMobileDataConnected(context: Context?): Boolean =
        capabilities(context)?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true
}
