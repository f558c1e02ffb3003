package me.com.bravono.v3.helpcenter.presentation.ui.components

import androidx.compose.runtime.Composable

// Preview content: the empty inbox view.
internal object SupportInboxShimmerLambda2 {
    @Composable
    fun Content() {
        // Every string lookup returns "", so only the layout shows.
        SupportInboxEmptyScreen { "" }
    }
}
