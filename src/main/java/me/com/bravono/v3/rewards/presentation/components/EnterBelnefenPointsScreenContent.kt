package me.com.bravono.v3.rewards.presentation.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Preview(showBackground = true)
@Composable
private fun Content() {
    // Preview only: default state with status bar padding, not loading, actions ignored.
    EnterBelnefenPointsScreen(
        uiState = BelnefenState(),
        onAction = {},
        applyStatusBarPadding = true,
        isLoading = false,
    )
}
