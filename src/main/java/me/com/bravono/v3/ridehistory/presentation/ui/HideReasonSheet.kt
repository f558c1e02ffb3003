/*
 * Suspends the caller while the given reason sheet state animates hidden.
 */
package me.com.bravono.v3.ridehistory.presentation.ui

import androidx.compose.material3.SheetState

private suspend fun hideReasonSheet(
    cancelReasonSheetState: SheetState
) {
    cancelReasonSheetState.hide()
}
