package me.com.bravono.v3.helpcenter.presentation.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.datasource.LoremIpsum

// Preview content: the ticket rating bottom sheet with placeholder texts.
internal object SupportInboxBottomSheetLambda2 {
    @Composable
    fun Content() {
        // Uses the same placeholder strings, with a rating of 2f and loading and submitted both
        // false.
        TicketRatingBottomSheet(
            helpCenterText = { LoremIpsum(2).values.joinToString(" ") },
            ratingState = Pair(false, 2f),
            showSuggestion = false
        )
    }
}
