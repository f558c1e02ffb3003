package me.com.bravono.v3.landmark.presentation.components

import androidx.compose.runtime.Composable

/**
 * The preview lambda to display the custom [SearchTopBar] composable.
 */
val searchTopBarPreviewLambda: @Composable (() -> Unit) = {
    SearchTopBar(
        isLoading = false,
        title = "Choose a saved place",
        searchState = SearchTopBarState(inputSearchTitle = "Where to"),
    )
}
