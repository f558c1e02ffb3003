/*
 * Reflects connectivity changes in an activity's UI through two indicators: a top ComposeView
 * banner and a no-internet bottom sheet. onConnectivityChanged is the entry point: a disconnection
 * shows both, and a reconnection dismisses the sheet and hides the banner. The object keeps the
 * current sheet and a flag, shared by every activity that calls in, that stops the sheet from
 * reappearing once it has been shown. Light status bar appearance is turned off while the banner
 * shows and turned back on when it hides.
 */
package me.com.bravono.infrastructure.network.connectivity

import android.content.Intent
import android.provider.Settings
import android.view.View
import android.view.Window
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.core.view.WindowCompat
import me.com.synetra.theme.common.ComponentIndices
import me.com.synetra.dialogs.ActionDialogBottomSheet
import me.com.bravono.R
import me.com.bravono.application.EasyApp
import me.com.bravono.v2.ui.noInternet.NoInternetView
import me.com.synetra.components.HeaderContentAlignment
import me.com.synetra.theme.driver.ZalneviaCalmeLor

object NetworkConnectivityViewManager {

    /**
     * Holds the sheet only while it exists; it is cleared on dismissal or reconnection so that
     * later checks see no open sheet.
     */
    private var noInternetSheet: ActionDialogBottomSheet? = null

    // Set once the sheet has been shown; only a forced refresh allows showing it again
    private var sheetDismissed = false

    private fun setLightStatusBars(window: Window, lightBars: Boolean) {
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = lightBars
    }

    private fun hideConnectivityTopView(activity: AppCompatActivity, connectivityTopView: ComposeView?) {
        // Returns early when the banner is absent or already not visible, so the status bar is
        // restored only when the banner actually hides.
        if (connectivityTopView == null || connectivityTopView.visibility != View.VISIBLE) return
        connectivityTopView.visibility = View.GONE
        setLightStatusBars(activity.window, lightBars = true)
    }

    private fun dismissNoInternetSheet() {
        // Dismisses only an attached sheet, and with state loss allowed, so dismissing after the
        // activity has saved its state doesn't throw; the reference is cleared either way.
        noInternetSheet?.let { sheet ->
            if (sheet.isAdded) {
                sheet.dismissAllowingStateLoss()
            }
        }
        noInternetSheet = null
    }

    /**
     * Clears only the reference and leaves sheetDismissed set, so a user dismissal does not let
     * the sheet return on the next disconnection.
     */
    private fun onBottomSheetDismissed() {
        noInternetSheet = null
    }

    private fun setUpConnectivityTopView(
        connectivityTopView: ComposeView,
        title: String,
        message: String,
        canDismiss: Boolean,
    ) {
        connectivityTopView.visibility = View.VISIBLE
        connectivityTopView.setContent {
            ZalneviaCalmeLor {
                NoInternetView(
                    modifier = Modifier.fillMaxWidth(),
                    title = title,
                    description = message,
                )
            }
        }
    }

    private fun showConnectivityTopView(
        activity: AppCompatActivity,
        connectivityTopView: ComposeView?,
        title: String,
        message: String,
        canDismiss: Boolean,
    ) {
        val view = connectivityTopView ?: return
        // An already visible banner is left as it is, so repeated disconnection events don't reset
        // its content or touch the status bar.
        if (view.visibility == View.VISIBLE) return
        view.visibility = View.VISIBLE
        setUpConnectivityTopView(view, title, message, canDismiss)
        setLightStatusBars(activity.window, lightBars = false)
    }

    private fun showNoInternetBottomSheet(activity: AppCompatActivity, cancelable: Boolean, forceRefresh: Boolean) {
        // forceRefresh resets both guards and is the only way to show a new sheet after one has
        // been shown.
        if (forceRefresh) {
            noInternetSheet = null
            sheetDismissed = false
        }
        // For example, on a second disconnection while the first sheet is still open,
        // noInternetSheet is non-null and nothing happens; after it closes, sheetDismissed still
        // blocks a new one.
        if (noInternetSheet != null || sheetDismissed) return

        val title = EasyApp.app.getString(R.string.msg_no_network_title)
        val message = EasyApp.app.getString(R.string.msg_no_network_body)
        val primary = ComponentIndices.noInternetIcon()
        val secondary = activity.getString(R.string.dialog_action_close_cta)

        noInternetSheet = ActionDialogBottomSheet.create(
            title = title,
            description = message,
            iconResId = primary,
            primaryCTAText = activity.getString(R.string.btn_open_settings),
            secondaryCTAText = secondary,
            isBottomSheetCanBeDismissed = cancelable,
            headerAlignment = HeaderContentAlignment.Center,
        )
        // The dismiss listener clears the reference, and the primary button opens the Wi-Fi
        // settings screen.
        noInternetSheet?.setOnDismissListener { onBottomSheetDismissed() }
        noInternetSheet?.setOnPrimaryButtonClickListener { openWifiSettings(activity) }
        noInternetSheet?.show(activity.supportFragmentManager, ActionDialogBottomSheet::class.java.name)
        // Set right after showing, not on dismissal, so it marks that the sheet has been shown
        // once.
        sheetDismissed = true
    }

    private fun openWifiSettings(activity: AppCompatActivity) {
        activity.startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
    }

    fun onConnectivityChanged(activity: AppCompatActivity, connectivityTopView: ComposeView?, isConnected: Boolean, cancelable: Boolean) {
        when (isConnected) {
            true -> {
                // The sheet is dismissed before the banner hides; sheetDismissed is not reset, so
                // reconnecting doesn't re-enable the sheet.
                dismissNoInternetSheet()
                hideConnectivityTopView(activity, connectivityTopView)
            }
            false -> {
                val title = activity.getString(R.string.msg_no_connection_title)
                val message = activity.getString(R.string.msg_no_connection_body)

                // With forceRefresh false, the shown code displays the sheet at most once for the
                // life of this object, while the banner is shown on every disconnection where it
                // is hidden.
                showNoInternetBottomSheet(activity, cancelable, forceRefresh = false)
                showConnectivityTopView(activity, connectivityTopView, title, message, canDismiss = false)
            }
        }
    }
}
