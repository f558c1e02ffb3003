/*
 * Opens system settings screens from any Context; runCatching drops any failure to start the
 * activity, so callers get no signal.
 */
package app.permissions

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings

fun Context.openWifiSettings() {
    runCatching {
        startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
    }
}

fun Context.openAppSettings() {
    runCatching {
        startActivity(
            Intent().apply {
                action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                // The package: URI selects this app's own details page.
                data = Uri.parse("package:$packageName")
            }
        )
    }
}
