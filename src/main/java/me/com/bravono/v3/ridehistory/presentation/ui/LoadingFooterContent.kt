/*
 * Draws a loading spinner as a list footer row: a full-width box with bottom padding and a
 * fixed-size circular indicator inside it.
 */
package me.com.bravono.v3.ridehistory.presentation.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import me.com.synetra.theme.common.SizeTokens
import me.com.synetra.theme.common.SpacingTokens

internal object LoadingFooterContent {
    // Full-width list footer with a centered progress indicator, shown while the next page loads.
    @Composable
    fun LoadingFooter() {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = SpacingTokens.bottomPadding),
        ) {
            // The box sets only its width, so its height wraps the indicator's loaderSize plus the
            // bottom padding, and Alignment.Center centres the indicator horizontally.
            CircularProgressIndicator(
                modifier = Modifier
                    .align(Alignment.Center)
                    .size(SizeTokens.loaderSize),
            )
        }
    }
}
