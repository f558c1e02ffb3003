package me.com.bravono.v3.helpcenter.presentation.ui.components

import androidx.compose.runtime.Composable

// Preview content: the inbox loading shimmer.
internal object SupportInboxShimmerLambda1 {
    @Composable
    fun Content() {
        // Takes no arguments, so this preview needs no state.
        SupportInboxShimmer()
    }
}
