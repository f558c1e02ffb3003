package me.com.bravono.v2.ui.ride.fragments

import androidx.compose.material3.SheetState

// `suspend` because SheetState.hide() suspends; callers launch it from a coroutine scope.
internal suspend fun hideBottomSheet(bottomSheetState: SheetState) {
    // Returns only after the hide animation ends, or throws on cancellation.
    bottomSheetState.hide()
}
