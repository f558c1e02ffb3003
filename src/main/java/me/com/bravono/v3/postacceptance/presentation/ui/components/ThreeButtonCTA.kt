/*
 * Lays out three call-to-action buttons. The tertiary and secondary buttons split one row equally,
 * with a token gap between them, and the full-width primary button follows after a token spacer.
 * ThreeButtonCTA emits the row, the spacer and the primary button straight into the caller's
 * layout without a container of its own. The caller's parent therefore decides how they are
 * arranged.
 */
package me.com.bravono.v3.postacceptance.presentation.ui.components

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import me.com.synetra.components.PrimaryButton
import me.com.synetra.components.SecondaryButton
import me.com.synetra.components.TertiaryButton
import me.com.synetra.theme.common.SizeTokens
import me.com.synetra.theme.common.SpacingTokens
import me.com.synetra.theme.passenger.ZalneviaPassengerTheme as Theme

@Preview
@Composable
private fun PreviewThreeButtonCTA() {
    Theme {
        ThreeButtonCTA(
            primaryButtonText = "Primary",
            secondaryButtonText = "Secondary",
            tertiaryButtonText = "Tertiary",
            onTertiaryClick = {},
            onSecondaryClick = {},
            onPrimaryClick = {},
        )
    }
}

@Composable
fun ThreeButtonCTA(
    primaryButtonText: String,
    secondaryButtonText: String,
    tertiaryButtonText: String,
    onTertiaryClick: () -> Unit,
    onSecondaryClick: () -> Unit,
    onPrimaryClick: () -> Unit,
) {
    // Tertiary and secondary buttons share one row, the primary button sits below them.
    Row {
        // Arguments are passed by position, and TertiaryButton takes them in a different order
        // from SecondaryButton and PrimaryButton. Check any change against each button's own
        // signature.
        TertiaryButton(
            Modifier.weight(1f),
            tertiaryButtonText,
            MaterialTheme.colorScheme.i(),
            onTertiaryClick,
        )
        // Both buttons have weight 1f, so each gets half of what the gap leaves. For example, a
        // 360dp row with an 8dp gap gives each button 176dp.
        Spacer(
            modifier =
                Modifier.width(
                    SpacingTokens.buttonGap,
                ),
        )
        SecondaryButton(
            secondaryButtonText,
            onSecondaryClick,
            Modifier.weight(1f),
        )
    }
    // This spacer is emitted at the caller's level, so it only separates the row from the primary
    // button when the parent stacks its children vertically.
    Spacer(
        modifier =
            Modifier.height(
                SizeTokens.buttonSpacing,
            ),
    )
    // fillMaxWidth makes the primary button span the parent's width, matching the row above it.
    PrimaryButton(
        primaryButtonText,
        onPrimaryClick,
        Modifier.fillMaxWidth(),
    )
}
