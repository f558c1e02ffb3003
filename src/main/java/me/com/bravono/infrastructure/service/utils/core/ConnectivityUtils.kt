/*
 * Answers two environment questions: whether Google Play services is usable, as a ConnectionResult
 * code, and whether the active network offers cellular or Wi-Fi transport. Neither function
 * throws. Each catches exceptions and falls back to a fixed answer, and that answer differs
 * between the two.
 */
package me.com.bravono.infrastructure.service.utils.core

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability

object ConnectivityUtils {
    @JvmStatic
    fun getPlayServicesStatus(context: Context?): Int {
        try {
            val apiAvailability: GoogleApiAvailability = GoogleApiAvailability.getInstance()
            // A null context is reported as SERVICE_MISSING without any query. Any other code,
            // such as SUCCESS, comes straight from GoogleApiAvailability.
            return if (context != null) apiAvailability.isGooglePlayServicesAvailable(context) else ConnectionResult.SERVICE_MISSING
        } catch (ex: Exception) {
            // Log failure as a non-fatal error.
            CrashReporter.createExceptionReport(ex).send()
        }
        // Reached only after an exception, which is first logged as a warning through
        // CrashReporter.
        return ConnectionResult.SERVICE_MISSING
    }

    @JvmStatic
    fun isNetworkAvailable(context: Context): Boolean {
        try {
            val connectivityManager =
                (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)

            val activeNetwork: Network? = connectivityManager.activeNetwork

            val networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork)

            // No active network, or no capabilities for it, gives null here and so false. A
            // network with only other transports, such as Ethernet, also gives false.
            if (networkCapabilities != null) {
                return (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                        || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI))
            }
            return false
        } catch (e: Exception) {
            e.printStackTrace()
            // An exception is reported as available, the opposite of the no-capabilities case.
            return true
        }
    }
}
