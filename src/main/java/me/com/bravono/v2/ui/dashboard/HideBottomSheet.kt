/*
 * Clears the view's service-sheet flag, then suspends until the sheet finishes hiding.
 */
package me.com.bravono.v2.ui.dashboard

import androidx.compose.material3.SheetState

suspend fun hideBottomSheet(view: OrderOptionsSheetHelperView, bottomSheetState: SheetState) {
    view.setServiceSheetVisible(false)
    bottomSheetState.hide()
}
