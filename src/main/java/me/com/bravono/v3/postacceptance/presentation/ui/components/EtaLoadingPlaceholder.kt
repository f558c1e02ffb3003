package me.com.bravono.v3.postacceptance.presentation.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import me.com.synetra.components.ShimmerWithText

/**
 * Shimmering placeholder shown in the ETA row while the time is not known yet.
 */
@Composable
fun EtaLoadingPlaceholder(modifier: Modifier = Modifier) {
    ShimmerWithText(modifier = modifier)
}
