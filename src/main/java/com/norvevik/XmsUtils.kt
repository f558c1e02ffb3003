/*
 * Checks whether Google (GMS) or Huawei (HMS) mobile services are present and acts on the answer.
 * It can start the matching maps SDK, show the HMS error dialog, which finishes the activity when
 * closed, or throw XmsMissingException. Where both are checked, GMS is tried first.
 * getAdvertisingID reads the Huawei advertising ID away from the caller's thread and saves it in
 * AppPreferences.
 */
package com.norvevik

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.DialogInterface
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.maps.MapsInitializer
import com.huawei.hms.ads.identifier.AdvertisingIdClient
import com.huawei.hms.api.HuaweiApiAvailability
import com.huawei.hms.maps.MapsInitializer as HuaweiMapsInitializer
import me.com.bravono.infrastructure.preferences.AppPreferences
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

object XmsUtils {

    /**
     * Returns the raw HMS status code, and callers here treat 0 as available and branch on other
     * values.
     */
    private fun checkHmsAvailability(context: Context): Int {
        return HuaweiApiAvailability.getInstance()
            .isHuaweiMobileServicesAvailable(context)
    }

    /**
     * Initializes google maps with GMS if available or HMS if not. Ignores if none are available
     */
    @JvmStatic
    fun initMaps(context: Context) {
        // Initializer exceptions are printed and swallowed, so the app carries on without maps.
        try {
            when {
                isGmsAvailable(context) -> MapsInitializer.initialize(context)
                // HMS maps get the application context, while GMS maps get the context exactly as
                // passed.
                isHmsAvailable(context) -> HuaweiMapsInitializer.initialize(context.applicationContext)
            }
        } catch (e : Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Checks GMS availability
     */
    @JvmStatic
    fun isGmsAvailable(context: Context): Boolean {
        return GoogleApiAvailability.getInstance()
            .isGooglePlayServicesAvailable(context) == com.google.android.gms.common.ConnectionResult.SUCCESS
    }

    /**
     * Checks HMS availability
     */
    @JvmStatic
    fun isHmsAvailable(context: Context): Boolean {
        return checkHmsAvailability(context) == 0
    }

    /**
     * Checks if either GMS or HMS is available
     */
    @JvmStatic
    fun isMobileServicesAvailable(context: Context): Boolean {
        // Short-circuits, so HMS is queried only when GMS is not available.
        return isGmsAvailable(context) || isHmsAvailable(context)
    }

    private fun showErrorDialog(activity: Activity, errorCode: Int, requestCode: Int) {
        val dialog = HuaweiApiAvailability.getInstance().getErrorDialog(activity, errorCode, requestCode)
        // Both the dismiss and the cancel listener finish the activity, so a caller that gets
        // false should expect the activity to close.
        dialog.setOnDismissListener { dialogInterface: DialogInterface ->
            finishOnDismiss(activity, dialogInterface)
        }
        dialog.setOnCancelListener { dialogInterface: DialogInterface ->
            finishOnCancel(activity, dialogInterface)
        }
        dialog.show()
    }

    private fun finishOnDismiss(activity: Activity, dialogInterface: DialogInterface) {
        activity.finish()
    }

    private fun finishOnCancel(activity: Activity, dialogInterface: DialogInterface) {
        activity.finish()
    }

    private fun checkAvailability(activity: Activity, requestCode: Int): Boolean {
        // Queries HMS again instead of reusing the caller's result, so the code seen here can
        // differ from the one ensureServices saw.
        when (val result = checkHmsAvailability(activity)) {
            0 -> return true
            // HMS result code 1: services missing
            1 -> throw XmsMissingException()
            else -> {
                showErrorDialog(activity, result, requestCode)
                return false
            }

        }
    }

    @JvmStatic
    fun ensureServices(activity: Activity, requestCode: Int): Boolean {
        // For example, 0 returns true. 1 or 9 leads to a second check, where 1 throws
        // XmsMissingException, 0 returns true and any other code shows the dialog. Any other first
        // code shows the dialog and returns false.
        when (val result = checkHmsAvailability(activity)) {
            0 -> return true
            // HMS result codes 1 and 9 are checked once more
            1, 9 -> return checkAvailability(activity, requestCode)
            else -> {
                showErrorDialog(activity, result, requestCode)
                return false
            }
        }
    }

    suspend fun getAdvertisingID(application: Application): String {
        // The caller suspends in await while the Huawei client blocks a Default-dispatcher thread.
        return CoroutineScope(Dispatchers.Default).async {
            var advIdInfo = try {
                AdvertisingIdClient.getAdvertisingIdInfo(application)
            } catch (ex: Exception) {
                ex.printStackTrace()
                // A failed lookup returns an empty string and leaves the stored ID unchanged.
                return@async ""
            }
            try {
                val id = advIdInfo.id
                // A null ID is stored and returned as an empty string, which overwrites any
                // earlier saved value.
                AppPreferences.setAdvertisingId(id ?: "")
                return@async id ?: ""
            } catch (ex: Exception) {
                ex.printStackTrace()
                return@async ""
            }
        }.await()
    }
}
