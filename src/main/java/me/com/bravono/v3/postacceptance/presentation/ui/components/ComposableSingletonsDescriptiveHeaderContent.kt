/*
 * Renders DescriptiveHeaderContent in the preview pane with the cancel-ride icon, a sample title
 * and the theme background colour.
 */
package me.com.bravono.v3.postacceptance.presentation.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import me.com.bravono.R
import me.com.synetra.theme.common.LocalExtendedColorsScheme
import me.com.synetra.theme.common.SpacingTokens

/**
 * Preview for DescriptiveHeaderContent with cancel ride icon
 * Shows header with cancel ride icon and title
 */
@Preview(showBackground = true)
@Composable
private fun Preview() {
    // The background comes before the padding, so the theme colour also fills the padded edges,
    // and fillMaxWidth stretches the header across the preview. onCrossClick is an empty lambda,
    // so tapping the cross does nothing here.
    DescriptiveHeaderContent(
        modifier = Modifier
            .background(LocalExtendedColorsScheme.current.backgroundColor)
            .padding(horizontal = SpacingTokens.horizontalPadding)
            .fillMaxWidth(),
        icon = R.drawable.ic_cancel_ride_icon,
        title = "Cancel ride?",
        onCrossClick = { }
    )
}
