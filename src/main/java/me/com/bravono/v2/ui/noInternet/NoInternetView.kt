/*
 * Draws a full-screen no-connection message inside the passenger theme and opens the system Wi-Fi
 * settings when the user taps anywhere on it. NoInternetView builds the themed column and routes
 * the tap to startWifiSettings using the context it captured during composition. The preview
 * renders the shared content from NoInternetSingletons.
 */
package me.com.bravono.v2.ui.noInternet

import android.content.Context
import android.content.Intent
import android.provider.Settings
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import me.com.bravono.v3.extensions.simpleClick
import me.com.synetra.theme.common.DimensionTokens
import me.com.synetra.theme.common.LocalExtendedColorsScheme as LocalColorScheme
import me.com.synetra.theme.passenger.ZalneviaPassengerTheme as AppTheme

@Composable
fun NoInternetView(
    modifier: Modifier = Modifier,
    title: String,
    description: String,
    useAppColors: Boolean = false,
) {
    // The context is read here during composition because the click callback runs outside
    // composition, where LocalContext cannot be read.
    val context = LocalContext.current
    AppTheme {
        // The caller's modifier is chained last, so it acts inside the fill, background, padding
        // and click. For example, the preview's safeDrawingPadding adds to the content inset
        // rather than shrinking the tappable area.
        Column(
            modifier =
                Modifier
                    .fillMaxSize()
                    .background(
                        if (useAppColors) {
                            // The useAppColors flag chooses only the background: the theme's
                            // extended color when set, the Material surface otherwise. Both texts
                            // always use the extended text color.
                            LocalColorScheme.current.backgroundColor
                        } else {
                            MaterialTheme.colorScheme.surface
                        },
                    ).padding(
                        start = DimensionTokens.contentPadding,
                        end = DimensionTokens.contentPadding,
                        bottom = DimensionTokens.contentPadding,
                    ).simpleClick { startWifiSettings(context) }
                    .then(modifier),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = title,
                style =
                    MaterialTheme.typography.titleLarge.copy(
                        color = LocalColorScheme.current.textColor,
                    ),
            )
            Text(
                text = description,
                style =
                    MaterialTheme.typography.bodyLarge.copy(
                        color = LocalColorScheme.current.textColor,
                    ),
            )
        }
    }
}

private fun startWifiSettings(context: Context) {
    // Launches the system Wi-Fi settings screen with a plain intent that carries no extras.
    val intent = Intent(Settings.ACTION_WIFI_SETTINGS)
    context.startActivity(intent)
}

@Composable
@Preview
private fun NoInternetViewPreview() {
    AppTheme(content = NoInternetSingletons.previewContent)
}
