/*
 * Renders DriverDetails in the preview pane on the theme background, with horizontal padding from
 * SpacingTokens.
 */
package me.com.bravono.v3.postacceptance.presentation.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import me.com.synetra.theme.common.LocalExtendedColorsScheme
import me.com.synetra.theme.common.SpacingTokens

/**
 * Preview for DriverDetails with no-op actions
 */
@Preview(showBackground = true)
@Composable
private fun Preview() {
    // The background comes before the padding, so the colour spans the padded edges. The social,
    // call and chat handlers are empty lambdas, so taps do nothing here.
    DriverDetails(
        modifier = Modifier
            .background(LocalExtendedColorsScheme.current.backgroundColor)
            .padding(horizontal = SpacingTokens.horizontalPadding),
        onSocialClicked = { },
        onCallClicked = { },
        onChatClicked = { }
    )
}
