/*
 * Decides whether a session may be uploaded on the current network, keeping a monthly mobile data
 * allowance in shared preferences. Each call first resets the stored used amount when the calendar
 * month changes, then allows Wi-Fi, checks mobile uploads against the remaining allowance, and
 * refuses every other case.
 */
package app.session

import android.content.Context
import app.util.AppContext
import com.uxcam.datamodel.SdkSettings
import app.session.LogCategory
import com.uxcam.internals.NetworkType2
import java.io.File
import java.util.Calendar

class DataUsageTracker(
    val networkManager: NetworkTypeResolver
) {

    fun isBelowDataSizeLimit(context: Context, file: File): Boolean {
        val networkType = networkManager.resolveNetworkType(context)

        // Check if month changed and reset
        val storedMonth = context.getSharedPreferences("UXCamPreferences", Context.MODE_PRIVATE)
            ?.getInt("current_month", 0) ?: 0
        // Calendar.MONTH counts from zero, so adding one gives 1 to 12. The stored default of 0
        // never matches, which forces a reset on the first call.
        val currentMonth = Calendar.getInstance().get(Calendar.MONTH) + 1
        if (storedMonth != currentMonth) {
            PreferenceHelper(context).putInt("current_month", currentMonth)
            PreferenceHelper(context).setMobileDataUsedSize(0L)
            LogHelper.tag("DataUsageTrackerImpl")
        }

        // A mobile connection with a limit of zero or below matches neither this branch nor the
        // Wi-Fi one, so it falls through and is refused.
        return if (networkType == NetworkType2.MOBILE && SdkSettings.mobileDataLimitMb > 0) {
            // The whole parent folder of the file is measured, not the file alone.
            val sessionSizeKb = AppContext.folderSize(file.parentFile).toLong()
            val monthlySizeLimitKb =
                SdkSettings.mobileDataLimitMb.toLong() * 1024 * 1024

            val usedSizeKb = context.getSharedPreferences("UXCamPreferences", Context.MODE_PRIVATE)
                ?.getLong("mobile_data_used_size", 0L) ?: 0L
            // For a limit of 50 the allowance is 50*1024*1024 = 52,428,800; with 52,000,000 stored
            // as used, 428,800 remains, so a folder of 500,000 is refused.
            val remainingLimitKb = monthlySizeLimitKb - usedSizeKb

            InternalLogger.log(
                "Used mobile data: $usedSizeKb",
                4,
                LogCategory.SESSION
            )

            if (sessionSizeKb <= remainingLimitKb) {
                true
            } else {
                InternalLogger.log(
                    "Session upload failed with reason: due to monthly mobile data limit which is set to $monthlySizeLimitKb kb",
                    2,
                    LogCategory.SESSION
                )
                val properties = HashMap<String, String>()
                val event = "[ #event# ]"
                    .replace("#event#", "Monthly Data Limit Reached")
                properties.put(
                    "site_of_error",
                    "DataUsageTrackerImpl::isBelowDataSizeLimit"
                )
                properties.put("data_limit_kb", monthlySizeLimitKb.toString())
                EventTracker.logEvent(event, properties)
                false
            }
        } else if (networkType == NetworkType2.WIFI) {
            true
        } else {
            InternalLogger.log(
                "Session upload failed with reason: due to 3G / WIFI policy",
                2,
                LogCategory.SESSION
            )
            false
        }
    }
}
