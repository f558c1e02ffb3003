/*
 * Lays out a secondary and a primary button side by side in one row, secondary first, with a fixed
 * spacing token between them. It holds no state: text, enabled flags, the loading flag and click
 * callbacks pass straight through to the design-system buttons. A private preview renders it
 * inside the passenger theme.
 */
package me.com.bravono.v3.postacceptance.presentation.ui.components

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import me.com.synetra.components.PrimaryButton
import me.com.synetra.components.SecondaryButton
import me.com.synetra.theme.common.SizeTokens
import me.com.synetra.theme.passenger.ZalneviaPassengerTheme as PassengerTheme

/**
 * Only the primary button receives the loading flag; each button has its own enabled flag. The click callbacks come secondary-first, so callers should pass them by name.
 */
@Composable
fun TwoButtonCTA(
    primaryButtonText: String,
    secondaryButtonText: String,
    isPrimaryEnabled: Boolean = true,
    onSecondaryClick: () -> Unit,
    onPrimaryClick: () -> Unit,
    showLoadingOnPrimaryButton: Boolean = false,
    isSecondaryEnabled: Boolean = true
) {
    // Both buttons take weight(1f), so they split the row's width equally once the spacer's fixed
    // width is taken out.
    Row {
        // Secondary button on the start side
        SecondaryButton(
            text = secondaryButtonText,
            onClick = onSecondaryClick,
            modifier = Modifier.weight(1f),
            enabled = isSecondaryEnabled
        )

        // This gap's width comes from a shared size token rather than a number set here.
        Spacer(Modifier.width(SizeTokens.spacing))

        // Primary Button
        PrimaryButton(
            text = primaryButtonText,
            onClick = onPrimaryClick,
            modifier = Modifier.weight(1f),
            enabled = isPrimaryEnabled,
            isLoading = showLoadingOnPrimaryButton
        )
    }
}

@Preview
@Composable
private fun PreviewTwoButtonCTA() {
    PassengerTheme {
        // The loading flag is left out, so this preview shows the primary button in its default,
        // non-loading state.
        TwoButtonCTA(
            primaryButtonText = "Proceed, for just RM10.90",
            secondaryButtonText = "Book another ride",
            onPrimaryClick = {},
            onSecondaryClick = {},
            isPrimaryEnabled = true
        )
    }
}
