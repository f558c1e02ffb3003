/*
 * Hides the given sheet, suspending while it animates closed.
 */
package me.com.bravono.v2.ui.ride.activities

import androidx.compose.material3.SheetState

internal suspend fun hideUnSaveBottomSheet(unSaveBottomSheetState: SheetState) {
    unSaveBottomSheetState.hide()
}
