/*
 * Wraps the banner composables in the passenger app theme: one entry point renders the live banner
 * content, and the other renders the preview variant for the design tool.
 */
package me.com.bravono.v3.sybelia.presentation.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import me.com.synetra.theme.passenger.ZalneviaPassengerTheme as AppTheme

@Composable
fun SybeLiaBanner() {
    AppTheme {
        SybeliaBannerComposables.bannerContent.invoke()
    }
}

@Composable
@Preview(showBackground = true)
fun SybeLiaBannerPreview() {
    AppTheme {
        SybeliaBannerComposables.bannerPreview.invoke()
    }
}
