package me.com.bravono.v2.ui.dashboard.composeViews

import androidx.compose.runtime.Composable
import me.com.synetra.theme.passenger.ZalneviaPassengerTheme as AppTheme

/**
 * Renders preview content inside the passenger theme.
 */
@Composable
fun previewWrapper(content: @Composable () -> Unit) {
    AppTheme {
        PreviewContent(content).content()
    }
}
