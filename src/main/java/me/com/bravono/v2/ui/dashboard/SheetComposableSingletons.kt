/*
 * Holds a shimmer placeholder composable and a preview that draws the same placeholder inside the
 * passenger app theme.
 */
package me.com.bravono.v2.ui.dashboard

import androidx.compose.runtime.Composable
import me.com.synetra.theme.passenger.ZalneviaPassengerTheme as AppTheme
import me.com.synetra.components.ShimmerWithAvatarAndTexts

object SheetComposableSingletons {
    val contentLambda: @Composable () -> Unit = {
        ShimmerWithAvatarAndTexts()
    }
    val previewLambda: @Composable () -> Unit = {
        AppTheme {
            contentLambda()
        }
    }
}
