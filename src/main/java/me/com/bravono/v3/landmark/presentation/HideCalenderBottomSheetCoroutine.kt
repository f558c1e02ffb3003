/*
 * Suspends until the given sheet finishes hiding, so it must be called from a coroutine.
 */
package me.com.bravono.v3.landmark.presentation

import androidx.compose.material3.SheetState

suspend fun hideCalenderBottomSheetCoroutine(calenderBottomSheet: SheetState) {
    calenderBottomSheet.hide()
}
