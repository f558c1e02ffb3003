/*
 * Wraps hideRideSheet as a no-argument callback that holds the coroutine scope, sheet state and
 * activity and passes them on each invocation.
 */
package me.com.bravono.v3.ridehistory.presentation.ui

import androidx.compose.material3.SheetState
import kotlinx.coroutines.CoroutineScope

private class HideRideSheetAction(
    private val scope: CoroutineScope,
    private val sheetState: SheetState,
    private val activity: RideHistoryActivity
) : () -> Unit {
    override fun invoke() {
        hideRideSheet(scope, sheetState, activity)
    }
}
