package me.com.bravono.v3.postacceptance.presentation.ui.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import me.com.synetra.components.ZalneviaShimmer

/**
 * Full-width shimmer placeholder rendered for a lazy list item.
 */
internal val CancelReasonsShimmerItemLambda: @Composable LazyItemScope.(Int) -> Unit = {
    ZalneviaShimmer(
        modifier = Modifier
            .fillMaxWidth()
    )
}
