/*
 * Wraps a ListingBottomSheet whose visibility follows showState and whose content is the
 * enable-location sheet body. Visibility is read from showState.value during composition, so a
 * change to that state recomposes the sheet open or closed. The caller's sheetState is passed
 * through unchanged.
 */
package me.com.bravono.v2.ui.ride.activities

import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import me.com.bravono.v3.extensions.navigationBarsPaddingIfPreOreo
import me.com.synetra.components.ListingBottomSheet

/** Shows the listing bottom sheet that asks the user to enable location. */
internal class SheetLambda(
    private val showState: State<Boolean>,
    private val onDismiss: () -> Unit,
    private val sheetState: SheetState,
    private val activity: RideRequestFlowActivity
) {
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun SheetContent() {
        ListingBottomSheet(
            isBottomSheetVisible = showState.value,
            onDismissRequest = onDismiss,
            modifier = Modifier.navigationBarsPaddingIfPreOreo(),
            sheetState = sheetState,
            windowInsets = BottomSheetDefaults.windowInsets,
        ) {
            // A new EnableLocationSheetItem is built each time the sheet content composes.
            EnableLocationSheetItem(activity, onDismiss).EnableLocationSheetContent()
        }
    }
}
