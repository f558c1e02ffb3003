/*
 * Collects stateless helpers: price, trip-amount and currency text; checks of network and location
 * state; device and display details; app version lookup; and switching on a ride-tracking flag.
 * Several helpers read the application through EasyApp.app instead of taking a Context, so the
 * application object must exist before they run. The String.format and NumberFormat helpers use
 * the device default locale, so separators and decimal marks follow the user's settings. The
 * object keeps no state of its own, and its methods can be called in any order.
 */
package me.com.bravono.infrastructure.service.utils

import android.content.Context
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Build
import android.os.SystemClock
import android.provider.Settings
import java.text.NumberFormat
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.math.sqrt
import me.com.bravono.application.EasyApp
import me.com.bravono.infrastructure.service.utils.core.CrashReporter
import me.com.bravono.infrastructure.service.utils.core.DebugLog
import me.com.bravono.v2.ui.ride.utils.RidePreferences
import me.zalnevia.utilitysdk.util.CurrencyFormatter
import strings.toDisplayText

object AppUtils {

    /**
     * Passed as the flags argument to getPackageInfo in getAppVersionCode, so no optional package
     * details are requested.
     */
    const val DEFAULT_FLAG = 0
    private const val priceUnitFormat = "%1\$.2f %2\$s"
    private const val countUnitFormat = "%1\$d %2\$s"
    private const val countUnitAltFormat = "%1\$d %2\$s"
    private const val symbolPriceFormat = "%1\$s %2\$.2f"
    /**
     * Arguments go in this order: currency, lower bound, separator, upper bound. Both bounds are
     * printed with two decimals.
     */
    private const val rangeFormat = "%1\$s %2\$.2f %3\$s %4\$.2f"

    @JvmStatic
    fun formatPrice(isWholeNumber: Boolean, currency: String?, amount: Double): String {
        // Delegates to formatCurrency, so the text comes from CurrencyFormatter.
        return formatCurrency(true, currency, amount)
    }

    @JvmStatic
    fun formatTripAmount(
        isRange: Boolean,
        currency: String?,
        min: Double,
        max: Double
    ): String {
        // For currency "EUR", min 10.5 and max 20 in an English locale, the range reads "EUR 10.50
        // - 20.00".
        val raw = if (isRange) {
            String.format(Locale.getDefault(), rangeFormat, currency, min, "-", max)
        } else {
            // Outside a range only max is shown, and toInt truncates it rather than rounding:
            // 19.99 with "EUR" gives "19 EUR".
            val num = max.toInt()
            String.format(Locale.getDefault(), countUnitFormat, num, currency)
        }
        return raw.toDisplayText()
    }

    /**
     * Formats a value as a currency string using the appropriate currency format for the selected currency
     */
    @JvmStatic
    fun formatCurrency(isWholeNumber: Boolean, currency: String?, amount: Double): String {
        // The amount is narrowed to Float before formatting, so digits beyond float precision are
        // lost for very large values.
        return CurrencyFormatter.format(amount.toFloat(), currency, false)
    }

    fun formatTrimmedPrice(amount: Double, currencySymbol: String): String {
        // Forces at least two decimals: 5.0 becomes "5.00", and 1234.5 becomes "1,234.50" in an
        // English locale.
        val nf = NumberFormat.getInstance(Locale.getDefault()).apply {
            minimumFractionDigits = 2
        }
        val rawString = "$currencySymbol ${nf.format(amount)}"
        val length = rawString.length
        var start = 0
        var end = length - 1
        // trimming switches the loop from moving start forward to moving end backward. The loop
        // stops once both ends rest on a non-blank character.
        var trimming = false
        // Strip leading and trailing whitespace and control characters
        while (start <= end) {
            val index = if (trimming) end else start
            val char = rawString[index]
            // Any character at or below the space code point counts as blank, the same rule
            // String.trim uses.
            val isWhiteSpace = char <= ' '
            when (trimming) {
                false -> if (isWhiteSpace) start++ else trimming = true
                true -> if (isWhiteSpace) end-- else break
            }
        }
        // If every character were blank, start would pass end and the result would be an empty
        // string.
        return rawString.subSequence(start, end + 1).toString()
    }

    @JvmStatic
    fun isNetworkConnected(context: Context): Boolean {
        // Starts as true, so an exception while querying leaves the method reporting a connection.
        var connected = true
        try {
            val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            var ni = cm.activeNetworkInfo

            if (ni != null && ni.isConnected) {
                // Wait while the active network reports a blocked state
                while (ni!!.detailedState == NetworkInfo.DetailedState.BLOCKED) {
                    ni = cm.activeNetworkInfo
                }
            }

            // A network that is still connecting also counts as available.
            connected = ni != null && ni.isConnectedOrConnecting

        } catch (e: Exception) {
            e.printStackTrace()
        }
        return connected
    }


    @JvmStatic
    fun isLocationModeOn(): Boolean {
        try {
            val locMode = Settings.Secure.getInt(
                EasyApp.app.contentResolver,
                Settings.Secure.LOCATION_MODE
            )
            // Zero is LOCATION_MODE_OFF, so every other mode, such as sensors only, battery saving
            // or high accuracy, counts as on.
            return locMode != 0
        } catch (e: Settings.SettingNotFoundException) {
            CrashReporter.createExceptionReport(e).send()
            // A missing setting is reported and treated as location being off.
            return false
        }
    }

    @JvmStatic
    fun isNetworkLocationEnabled(): Boolean {
        val locationManager = EasyApp.app
            .getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Only the network provider is checked here; the GPS provider is not consulted.
        return locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
    }

    fun getDevice(): String {
        return Build.DEVICE
    }

    fun getModel(): String {
        return Build.MODEL
    }

    fun getManufacturer(): String {
        return Build.MANUFACTURER
    }

    fun getUptimeSeconds(uptime: Long, timestamp: Long): Long {
        // timestamp must come from SystemClock.elapsedRealtime so that both values use the same
        // clock. For example, uptime 100, timestamp 5000 and now 12500 give 7500 ms, which is 7
        // whole seconds, so the result is 107.
        val diff = SystemClock.elapsedRealtime() - timestamp
        return uptime + TimeUnit.MILLISECONDS.toSeconds(diff)
    }


    /**
     * Diagonal size of the screen in inches.
     */
    fun getScreenDiagonal(): String {
        val displayMetrics = EasyApp.app.resources.displayMetrics
        val width = displayMetrics.widthPixels
        val height = displayMetrics.heightPixels
        // The pixel diagonal divided by dots per inch gives inches. At 1080 by 1920 and 480 dpi:
        // sqrt(4852800) ≈ 2202.9, and 2202.9 / 480 ≈ 4.59. The Double is returned as an unrounded
        // string.
        return (sqrt((width * width + height * height).toDouble()) / displayMetrics.densityDpi).toString()
    }

    @JvmStatic
    fun clearState() {

    }

    @JvmStatic
    fun clearSession() {

    }

    @JvmStatic
    fun enableRideTracking() {
        // Only sets the RidePreferences force-update flag to true; nothing in this object clears
        // it.
        RidePreferences.setForceUpdate(true)
    }

    fun getAppVersionCode(): String {
        val versionCode: String
        try {
            versionCode = EasyApp.app.packageManager.getPackageInfo(
                EasyApp.app.packageName,
                DEFAULT_FLAG
            )
                .versionCode.toString()

        } catch (e: Exception) {
            DebugLog.logDebug("Error getting app version")
            // Any failure, including a missing package, yields an empty string instead of an
            // exception.
            return ""
        }

        return versionCode
    }
}
