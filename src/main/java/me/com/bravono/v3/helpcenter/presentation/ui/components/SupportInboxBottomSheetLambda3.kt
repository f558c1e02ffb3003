package me.com.bravono.v3.helpcenter.presentation.ui.components

import androidx.compose.runtime.Composable

// Preview content: the rating bar with a rating of 3.
internal object SupportInboxBottomSheetLambda3 {
    @Composable
    fun Content() {
        // onRatingChange ignores changes, so the bar stays at three.
        RatingBar(
            rating = 3f,
            onRatingChanged = { }
        )
    }
}
