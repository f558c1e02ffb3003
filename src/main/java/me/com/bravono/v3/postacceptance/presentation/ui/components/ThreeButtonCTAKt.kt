/*
 * Lays out three action buttons: a row in which the tertiary and secondary buttons share the width
 * equally with a token-sized gap, then a vertical spacer and a full-width primary button below.
 * The three pieces are emitted straight into the caller's layout, so they stack vertically only
 * when the caller places this composable inside a vertical container.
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
import me.com.synetra.components.PrimaryButton as primaryButton
import me.com.synetra.components.SecondaryButton as secondaryButton
import me.com.synetra.components.TertiaryButton as tertiaryButton
import me.com.synetra.theme.passenger.ZalneviaPassengerTheme as AppTheme
import me.com.synetra.theme.common.ComponentDimensionTokens
import me.com.synetra.theme.common.DimensionTokens

/**
 * Preview with Call, SOS and Cancel labels and no-op handlers, wrapped in the app theme so theme
 * lookups resolve.
 */
@Composable
@Preview
private fun PreviewThreeButtonCTA(
) {
    AppTheme {
        ThreeButtonCTA(
            primaryButtonText = "Call",
            secondaryButtonText = "SOS",
            tertiaryButtonText = "Cancel",
            onTertiaryClick = {},
            onSecondaryClick = {},
            onPrimaryClick = {}
        )
    }
}

/**
 * Three button call-to-action component.
 * Horizontal row: Cancel (tertiary) + SOS (secondary)
 * Full-width: Call (primary)
 */
@Composable
fun ThreeButtonCTA(
    primaryButtonText: String,
    secondaryButtonText: String,
    tertiaryButtonText: String,
    onTertiaryClick: () -> Unit,
    onSecondaryClick: () -> Unit,
    onPrimaryClick: () -> Unit
) {
    // weight(1f) on both buttons splits the row's width left after the spacer evenly between them.
    Row() {
        // Cancel button - tertiary style
        tertiaryButton(
            modifier = Modifier.weight(1f),
            text = tertiaryButtonText,
            color = MaterialTheme.colorScheme.primary,
            onClick = onTertiaryClick,
        )

        Spacer(modifier = Modifier.width(DimensionTokens.buttonSpacing))

        // SOS button - secondary style
        secondaryButton(
            modifier = Modifier.weight(1f),
            text = secondaryButtonText,
            onClick = onSecondaryClick,
        )
    }

    // This spacer sits outside the Row, so its height only separates the row from the Call button
    // in a vertical parent.
    Spacer(modifier = Modifier.height(ComponentDimensionTokens.verticalSpacing))

    // Call button - primary style (full width)
    primaryButton(
        text = primaryButtonText,
        onClick = onPrimaryClick,
        modifier = Modifier
            .fillMaxWidth()
    )
}
