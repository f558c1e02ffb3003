/*
 * Renders CardHoldMessage in the preview pane with fixed sample text, so its layout can be checked
 * without live payment data.
 */
package me.com.bravono.v3.postacceptance.presentation.ui.components

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import me.com.synetra.theme.common.SpacingTokens

/**
 * Preview for CardHoldMessage
 */
@Preview(showBackground = true)
@Composable
private fun Preview() {
    // The pair holds the amount first and the hold notice second, with horizontal padding from
    // SpacingTokens.
    CardHoldMessage(
        modifier = Modifier.padding(horizontal = SpacingTokens.horizontalPadding),
        pair = Pair(
            "32.38 SAR",
            "is on hold from your payment method and will be fully charged after your ride completed."
        )
    )
}
