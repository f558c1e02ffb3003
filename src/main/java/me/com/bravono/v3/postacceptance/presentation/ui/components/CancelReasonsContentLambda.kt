package me.com.bravono.v3.postacceptance.presentation.ui.components

import androidx.compose.runtime.Composable

/**
 * [CancelReasonBottomSheet] in its loading state with sample reasons.
 */
internal val CancelReasonsContentLambda: @Composable () -> Unit = {
    CancelReasonBottomSheet(
        isLoading = true, state = Reasons(
            headerText = "Any specific reason?",
            cancelReasons = listOf(
                "One" to "One",
                "Two" to "Two",
                "Three" to "Three",
                "Four" to "Four",
                "Five" to "Five",
                "Six" to "Six",
                "Seven" to "Seven"
            ),
            selectedReason = "Two" to "Two",
            primaryButtonText = "Submit",
            secondaryButtonText = "Keep ride"
        )
    )
}
