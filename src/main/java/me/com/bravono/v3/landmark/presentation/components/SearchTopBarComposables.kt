package me.com.bravono.v3.landmark.presentation.components

import androidx.compose.runtime.Composable

/**
 * The preview lambda to display the custom [SearchTopBar] composable.
 */
val searchTopBarPreviewLambda: @Composable (() -> Unit) = {
    SearchTopBar(
        isSearching = false,
        title = "Choose a saved place",
        state = SearchTopBarState(inputSearchTitle = "Where to"),
    )
}
