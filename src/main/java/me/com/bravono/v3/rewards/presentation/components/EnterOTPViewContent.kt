/*
 * Renders EnterOTPView in a design-time preview with a default BelnefenState, ignoring every
 * action.
 */
package me.com.bravono.v3.rewards.presentation.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Preview(showBackground = true)
@Composable
private fun Content() {
    EnterOTPView(
        uiState = BelnefenState(),
        onAction = {}
    )
}
