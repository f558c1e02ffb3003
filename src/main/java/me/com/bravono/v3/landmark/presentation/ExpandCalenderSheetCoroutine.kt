/*
 * Suspends until the scaffold's bottom sheet finishes expanding, so it must be called from a
 * coroutine.
 */
package me.com.bravono.v3.landmark.presentation

import androidx.compose.material3.BottomSheetScaffoldState

suspend fun expandCalenderSheetCoroutine(sheetState: BottomSheetScaffoldState) {
    sheetState.bottomSheetState.expand()
}
