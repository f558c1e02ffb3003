/*
 * Composable that applies the passenger theme around ListingSheetBody and hands it the coroutine
 * scope, sheet state, activity and cancellation state unchanged.
 */
package me.com.bravono.v3.ridehistory.presentation.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import kotlinx.coroutines.CoroutineScope
import me.com.bravono.v3.postacceptance.presentation.ui.components.CancellationState
import me.com.synetra.theme.passenger.ZalneviaPassengerTheme as AppTheme

@Composable
fun ListingBottomSheetContent(
    listingBottomSheet: ColumnScope,
    scope: CoroutineScope,
    sheetState: SheetState,
    activity: RideHistoryActivity,
    cancellationState: CancellationState
) {
    AppTheme {
        // The body sits inside the theme block so the theme's values reach every composable it
        // emits.
        ListingSheetBody(scope, sheetState, activity, cancellationState)
    }
}
