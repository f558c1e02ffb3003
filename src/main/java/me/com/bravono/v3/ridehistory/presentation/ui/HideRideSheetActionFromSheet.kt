/*
 * Same callback shape as HideRideSheetAction: each invoke forwards the stored scope, sheet state
 * and activity to hideRideSheet.
 */
package me.com.bravono.v3.ridehistory.presentation.ui

import androidx.compose.material3.SheetState
import kotlinx.coroutines.CoroutineScope

private class HideRideSheetActionFromSheet(
    private val scope: CoroutineScope,
    private val sheetState: SheetState,
    private val activity: RideHistoryActivity
) : () -> Unit {
    override fun invoke() {
        hideRideSheet(scope, sheetState, activity)
    }
}
