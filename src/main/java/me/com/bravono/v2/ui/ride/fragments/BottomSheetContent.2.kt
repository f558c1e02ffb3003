package me.com.bravono.v2.ui.ride.fragments

import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.material3.BottomSheetDefaults
import me.com.synetra.components.ListingBottomSheet

/**
 * A null visibility state, or one holding false, keeps the sheet hidden.
 */
internal class BottomSheetContent(
    private val visible: State<Boolean>?,
    private val onDismiss: () -> Unit,
    private val sheetState: SheetState,
    private val content: @Composable () -> Unit,
) {

    @Composable
    fun SheetContent() {
        ListingBottomSheet(
            isVisible = visible?.value == true,
            onDismiss = onDismiss,
            bottomSheetState = sheetState,
            windowInsets = BottomSheetDefaults.windowInsets,
        ) {
            content()
        }
    }
}
