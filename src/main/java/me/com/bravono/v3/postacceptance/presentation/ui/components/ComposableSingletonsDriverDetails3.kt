/*
 * Renders DriverDetailsTopBar in the preview pane on the background colour from
 * LocalExtendedColorsScheme, with all other arguments left at their defaults.
 */
package me.com.bravono.v3.postacceptance.presentation.ui.components

import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import me.com.synetra.theme.common.LocalExtendedColorsScheme

/**
 * Preview for DriverDetailsTopBar
 */
@Preview(showBackground = true)
@Composable
private fun Preview() {
    DriverDetailsTopBar(
        modifier = Modifier.background(LocalExtendedColorsScheme.current.backgroundColor),
    )
}
