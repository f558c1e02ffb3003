package me.com.bravono.v3.helpcenter.presentation.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.datasource.LoremIpsum

// Preview content: the inbox bottom sheet with placeholder texts.
internal object SupportInboxBottomSheetLambda1 {
    @Composable
    fun Content() {
        // Every string lookup returns the same two words of placeholder text, whatever the key.
        TicketRatingBottomSheet(
            helpCenterText = { LoremIpsum(2).values.joinToString(" ") },
            showSuggestion = false
        )
    }
}
