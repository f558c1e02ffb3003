/*
 * Lays out a call to action with two buttons in a row and gives it a themed preview. TwoButtonCTA
 * places the secondary button first, then a fixed spacer, then the primary button. Only the
 * primary button receives the enabled and loading flags, and each button forwards its own click
 * callback unchanged.
 */
package me.com.bravono.v3.postacceptance.presentation.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import me.com.synetra.components.PrimaryButton as primaryButton
import me.com.synetra.components.SecondaryButton as secondaryButton
import me.com.synetra.theme.passenger.ZalneviaPassengerTheme as AppTheme
import me.com.synetra.theme.common.ComponentDimensionTokens

/**
 * This preview is private and renders the button pair with both buttons enabled and not loading.
 */
@Composable
private fun PreviewTwoButtonCTA() {
    AppTheme {
        // Both click handlers are no-ops.
        TwoButtonCTA(
            primaryButtonText = "Primary Button",
            secondaryButtonText = "Secondary Button",
            primaryEnabled = true,
            onSecondaryClick = {},
            onPrimaryClick = {},
            isLoading = false,
        )
    }
}

/** A secondary and a primary button side by side, sharing the row width equally. */
@Composable
fun TwoButtonCTA(
    primaryButtonText: String,
    secondaryButtonText: String,
    primaryEnabled: Boolean = true,
    onSecondaryClick: () -> Unit,
    onPrimaryClick: () -> Unit,
    isLoading: Boolean = false,
) {
    // Start arrangement has little effect here, because the weighted children fill the whole row.
    Row(
        horizontalArrangement = Arrangement.Start,
    ) {
        // The secondary button takes no enabled or loading flag, so it always uses its own
        // defaults.
        secondaryButton(
            modifier = Modifier.weight(1f),
            text = secondaryButtonText,
            onClick = onSecondaryClick
        )
        // The spacer has a fixed width from the tokens, and the weighted buttons split only the
        // width left after it.
        Spacer(Modifier.width(ComponentDimensionTokens.buttonSpacing))
        // primaryEnabled and isLoading apply to this button alone.
        primaryButton(
            modifier = Modifier.weight(1f),
            text = primaryButtonText,
            onClick = onPrimaryClick,
            enabled = primaryEnabled,
            isLoading = isLoading
        )
    }
}
