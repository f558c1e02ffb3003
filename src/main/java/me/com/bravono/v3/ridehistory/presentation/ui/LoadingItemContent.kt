/*
 * Draws a loading spinner that fills the space its parent gives it, with a fixed-size indicator in
 * the middle.
 */
package me.com.bravono.v3.ridehistory.presentation.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import me.com.synetra.theme.common.SizeTokens

internal object LoadingItemContent {
    // Full-size list item with a centered progress indicator, shown while rides load.
    @Composable
    fun LoadingItem() {
        // fillMaxSize takes all available space, then wrapContentSize(Alignment.Center) centres
        // the smaller indicator within it, so the child needs no align call.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .wrapContentSize(Alignment.Center),
        ) {
            CircularProgressIndicator(modifier = Modifier.size(SizeTokens.loaderSize))
        }
    }
}
