/*
 * Sets the view's service-sheet flag, then suspends until the sheet finishes showing.
 */
package me.com.bravono.v2.ui.dashboard

import androidx.compose.material3.SheetState

suspend fun showBottomSheet(view: OrderOptionsSheetHelperView, bottomSheetState: SheetState) {
    view.setServiceSheetVisible(true)
    bottomSheetState.show()
}
