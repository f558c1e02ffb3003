package me.com.bravono.v3.rewards.presentation.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Preview(showBackground = true)
@Composable
private fun Content() {
    // Preview only: default state, link-number section shown, balance hidden, actions ignored.
    EnterBelnefenPointsScreen(
        state = BelnefenState(),
        onAction = {},
        showLinkNumber = true,
        showBalance = false,
    )
}
