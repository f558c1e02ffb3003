/*
 * Calls exactly one of the two callbacks, chosen by the current value of showSheetState.
 */
package me.com.bravono.v2.ui.dashboard

import androidx.compose.runtime.MutableState

internal fun showOrHideSheet(
    showSheetState: MutableState<Boolean>,
    showBottomSheet: () -> Unit,
    hideBottomSheet: () -> Unit
) {
    if (showSheetState.value)
        showBottomSheet()
    else hideBottomSheet()
}
