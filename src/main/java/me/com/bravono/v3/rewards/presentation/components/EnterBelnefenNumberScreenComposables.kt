/*
 * Provides standalone composables for the number-entry flow: a one-line muted sample number, a
 * fixed prefix with spacing on both sides, and the entry screen in a default, connected, idle
 * state. Colors come from LocalExtendedColorsScheme and spacing from DimensionTokens, referenced
 * by fully qualified names.
 */
package me.com.bravono.v3.rewards.presentation.components

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextOverflow

object EnterBelnefenNumberScreenComposables {
    @Composable
    fun EnterNumberLambda1() {
        // With maxLines 1 and Ellipsis, text wider than its space is cut off with an ellipsis
        // instead of wrapping.
        androidx.compose.material3.Text(
            text = "50 000 0000",
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.bodyLarge.copy(
                color = me.com.synetra.theme.common.LocalExtendedColorsScheme.current.textSecondary
            )
        )
    }

    @Composable
    fun EnterNumberLambda2() {
        // The leading spacer plus textStartPadding put spacing + textStartPadding before the
        // prefix, while the trailing spacer adds only spacing after it.
        androidx.compose.foundation.layout.Row {
            androidx.compose.foundation.layout.Spacer(
                modifier = androidx.compose.ui.Modifier.width(me.com.synetra.theme.common.DimensionTokens.spacing)
            )
            androidx.compose.material3.Text(
                text = "+966",
                modifier = androidx.compose.ui.Modifier.padding(
                    start = me.com.synetra.theme.common.DimensionTokens.textStartPadding
                ),
                style = MaterialTheme.typography.bodyLarge.copy(
                    color = me.com.synetra.theme.common.LocalExtendedColorsScheme.current.textTertiary
                )
            )
            androidx.compose.foundation.layout.Spacer(
                modifier = androidx.compose.ui.Modifier.width(me.com.synetra.theme.common.DimensionTokens.spacing)
            )
        }
    }

    /**
     * BelnefenState() is not remembered, so a new instance is built on every recomposition.
     */
    @Composable
    fun EnterNumberLambda3() {
        // Default state and an empty event handler, so interactions change nothing; connected and
        // not loading.
        EnterBelnefenNumberScreen(
            uiState = BelnefenState(),
            onAction = {

            },
            isConnected = true,
            isLoading = false
        )
    }

}
