/*
 * Shows and dismisses blocking alert dialogs for five prerequisite failures: missing location
 * permission, location provider off, no connectivity, internet timeout and location timeout.
 * showAlert and dismissAlert route by ErrorAlertType to a dialog for each type. Each dialog is
 * created lazily, cached in its own field and reused, so there is at most one dialog per type.
 * Buttons either open system settings or retry, and the timeout retries request order configs for
 * a geohash of the fallback location. AlertCallback hears when settings are opened, every dismiss
 * request, and each dismissal that actually closed a showing dialog.
 */
package me.com.bravono.infrastructure.service.utils.core

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.ContextThemeWrapper
import com.github.davidmoten.geo.GeoHash
import me.com.bravono.R
import me.com.bravono.domain.managers.AreaManager
import me.com.bravono.infrastructure.service.location.LocationTrackingService

class PrerequisiteChecksAlertUtil(
    private val context: Context,
    private val callback: AlertCallback?
) {
    /**
     * Each field holds at most one dialog of its type; it is built on first show and kept for
     * reuse. Null means that type was never shown.
     */
    private var providerDialog: AlertDialog? = null
    private var timeoutDialog: AlertDialog? = null
    private var locationTimeoutDialog: AlertDialog? = null
    private var connectivityDialog: AlertDialog? = null
    private var permissionDialog: AlertDialog? = null

    companion object {
        const val DEFAULT_LIMIT = 8
    }


    /**
     * Selects both which dialog showAlert builds or shows and which one dismissAlert closes.
     */
    enum class ErrorAlertType {
        LOCATION_PERMISSION,
        LOCATION_PROVIDER,
        INTERNET_CONNECTIVITY,
        INTERNET_TIMEOUT,
        LOCATION_TIMEOUT
    }

    /**
     * onOpenSettings fires from the provider and permission buttons. onAlertDismissed fires on
     * every dismissAlert call, even when nothing was showing. onAlertResolved fires only when a
     * showing dialog was actually closed.
     */
    interface AlertCallback {
        fun onOpenSettings()
        fun onAlertResolved()
        fun onAlertDismissed(type: ErrorAlertType?)
    }

    /**
     * Every caller passes false for cancelable, so back presses and outside touches do not close
     * these dialogs. Wrapping the context applies AppCompatAlertDialogStyle without changing the
     * caller's own theme.
     */
    private fun createAlertDialog(
        @StringRes title: Int,
        @StringRes message: Int,
        @StringRes okButton: Int,
        listener: DialogInterface.OnClickListener,
        cancelable: Boolean
    ): AlertDialog {
        val contextWrapper = ContextThemeWrapper(context, R.style.AppCompatAlertDialogStyle)
        return AlertDialog.Builder(contextWrapper)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(okButton, listener)
            .setCancelable(cancelable)
            .create()
    }

    private fun dismissTimeoutAlert(): Boolean {
        // Returns true only when a showing dialog was closed, and only then is the callback told
        // the alert was resolved. The other dismiss helpers follow the same pattern.
        return if (isTimeoutAlertShowing()) {
            timeoutDialog?.dismiss()
            callback?.onAlertResolved()
            true
        } else false
    }

    private fun dismissProviderAlert(): Boolean {
        return if (isProviderAlertShowing()) {
            providerDialog?.dismiss()
            callback?.onAlertResolved()
            true
        } else false
    }

    private fun dismissLocationTimeoutAlert(): Boolean {
        return if (isLocationTimeoutAlertShowing()) {
            locationTimeoutDialog?.dismiss()
            callback?.onAlertResolved()
            true
        } else false
    }

    private fun dismissConnectivityAlert(): Boolean {
        return if (isConnectivityAlertShowing()) {
            connectivityDialog?.dismiss()
            callback?.onAlertResolved()
            true
        } else false
    }

    private fun dismissPermissionAlert(): Boolean {
        return if (isPermissionAlertShowing()) {
            permissionDialog?.dismiss()
            callback?.onAlertResolved()
            true
        } else false
    }

    private fun hasLocationSettingsActivity(context: Context): Boolean {
        val manager = context.packageManager
        // MATCH_DEFAULT_ONLY keeps only activities that accept the intent as a default, the ones
        // startActivity would pick. An empty list means the settings screen cannot be opened.
        val activities = manager.queryIntentActivities(
            Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS),
            PackageManager.MATCH_DEFAULT_ONLY
        )
        return activities.isNotEmpty()
    }

    private fun isTimeoutAlertShowing(): Boolean {
        return timeoutDialog?.isShowing ?: false
    }

    private fun isProviderAlertShowing(): Boolean {
        return providerDialog?.isShowing ?: false
    }

    private fun isLocationTimeoutAlertShowing(): Boolean {
        return locationTimeoutDialog?.isShowing ?: false
    }

    private fun isConnectivityAlertShowing(): Boolean {
        return connectivityDialog?.isShowing ?: false
    }

    private fun isPermissionAlertShowing(): Boolean {
        return permissionDialog?.isShowing ?: false
    }

    private fun showTimeoutAlert() {
        // Built once; later calls reuse the same dialog and its button listener.
        if (timeoutDialog == null) {
            timeoutDialog = createAlertDialog(
                R.string.client_title_internet_problem,
                R.string.client_message_internet_problem,
                R.string.try_again,
                DialogInterface.OnClickListener { _, _ ->
                    dismissAlert(ErrorAlertType.INTERNET_TIMEOUT)
                    val bestLocation = LocationTrackingService.getFallbackLatLng()
                    // A fix at exactly 0.0 on either axis is treated as no location, so no config
                    // request is sent.
                    if (bestLocation != null && (bestLocation.latitude != 0.0 && bestLocation.longitude != 0.0)) {
                        // The area is passed to requestOrderConfigs as a geohash string of the
                        // fallback point.
                        val encodedLocation = GeoHash.encodeHash(
                            bestLocation.latitude, bestLocation.longitude)
                        AreaManager.getInstance().requestOrderConfigs(encodedLocation)
                    } else {
                        // Without a usable location, this retry sends a crash message and requests
                        // nothing.
                        CrashReporter.createMessageReport("Location is null after receiving area change event")
                            .send()
                    }
                },
                false
            )
        }

        // The check is false when the field is null, but the block above has just filled it, so
        // show() runs unless the dialog is already visible.
        if (timeoutDialog?.isShowing == false) {
            timeoutDialog?.show()
        }
    }

    private fun showProviderAlert() {
        if (providerDialog == null) {
            providerDialog = createAlertDialog(
                R.string.alert_gps_provider_title,
                R.string.alert_gps_provider_message,
                R.string.btn_open_settings,
                DialogInterface.OnClickListener { _, _ ->
                    callback?.onOpenSettings()
                    // Checking for a settings activity first avoids calling startActivity with an
                    // intent that nothing on the device can handle.
                    if (hasLocationSettingsActivity(context)) {
                        val requestIntent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                        context.startActivity(requestIntent)
                    }
                },
                false
            )
        }

        if (providerDialog?.isShowing == false) {
            providerDialog?.show()
        }
    }

    private fun showLocationTimeoutAlert() {
        if (locationTimeoutDialog == null) {
            locationTimeoutDialog = createAlertDialog(
                R.string.client_title_gps_problem,
                R.string.client_message_gps_problem,
                R.string.try_again,
                DialogInterface.OnClickListener { _, _ ->
                    dismissAlert(ErrorAlertType.LOCATION_TIMEOUT)
                    val bestLocation = LocationTrackingService.getFallbackLatLng()
                    // Unlike the internet-timeout retry, a missing location here is dropped
                    // without any report.
                    if (bestLocation != null && (bestLocation.latitude != 0.0 && bestLocation.longitude != 0.0)) {
                        val encodedLocation = GeoHash.encodeHash(
                            bestLocation.latitude, bestLocation.longitude)
                        AreaManager.getInstance().requestOrderConfigs(encodedLocation)
                    }
                },
                false
            )
        }

        if (locationTimeoutDialog?.isShowing == false) {
            locationTimeoutDialog?.show()
        }
    }

    private fun showPermissionAlert() {
        if (permissionDialog == null) {
            permissionDialog = createAlertDialog(
                R.string.client_title_gps_problem,
                R.string.client_alert_location_permission,
                R.string.btn_open_settings,
                DialogInterface.OnClickListener { _, _ ->
                    callback?.onOpenSettings()
                    // The package URI points the system details screen at this app, where its
                    // permissions can be granted.
                    var intent = Intent(
                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", context.packageName, null)
                    )
                    // NEW_TASK lets startActivity work when the stored context is not an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    context.startActivity(intent)
                },
                false
            )
        }

        if (permissionDialog?.isShowing == false) {
            permissionDialog?.show()
        }
    }

    private fun showConnectivityAlert() {
        if (connectivityDialog == null) {
            // This button only dismisses the dialog; no retry request is made.
            connectivityDialog = createAlertDialog(
                R.string.client_title_internet_problem,
                R.string.client_message_internet_problem,
                R.string.try_again,
                DialogInterface.OnClickListener { _, _ ->
                    dismissAlert(ErrorAlertType.INTERNET_CONNECTIVITY)
                },
                false
            )
        }

        if (connectivityDialog?.isShowing == false) {
            connectivityDialog?.show()
        }
    }

    /**
     * Null matches no branch and shows nothing.
     */
    fun showAlert(type: ErrorAlertType?) {
        when (type) {
            ErrorAlertType.LOCATION_PERMISSION -> showPermissionAlert()
            ErrorAlertType.LOCATION_PROVIDER -> showProviderAlert()
            ErrorAlertType.INTERNET_TIMEOUT -> showTimeoutAlert()
            ErrorAlertType.LOCATION_TIMEOUT -> showLocationTimeoutAlert()
            ErrorAlertType.INTERNET_CONNECTIVITY -> showConnectivityAlert()
            else -> {}
        }
    }

    fun dismissAlert(type: ErrorAlertType?) {
        // The callback hears about the dismissal before any dialog closes. It is also called for a
        // null type or a dialog that is not showing.
        callback?.onAlertDismissed(type)
        when (type) {
            ErrorAlertType.LOCATION_PERMISSION -> dismissPermissionAlert()
            ErrorAlertType.LOCATION_PROVIDER -> dismissProviderAlert()
            ErrorAlertType.INTERNET_TIMEOUT -> dismissTimeoutAlert()
            ErrorAlertType.LOCATION_TIMEOUT -> dismissLocationTimeoutAlert()
            ErrorAlertType.INTERNET_CONNECTIVITY -> dismissConnectivityAlert()
            else -> {}
        }
    }

    fun isAnyAlertShowing(): Boolean {
        // True if any of the five cached dialogs is currently visible; a dialog that was never
        // created counts as not showing.
        return isPermissionAlertShowing() || isProviderAlertShowing() || isConnectivityAlertShowing()
                || isTimeoutAlertShowing() || isLocationTimeoutAlertShowing()
    }
}
