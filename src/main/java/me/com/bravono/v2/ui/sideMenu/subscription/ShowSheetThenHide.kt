/*
 * Opens the bottom sheet, waits 100 ms, switches which step it holds, then hides it, all in the
 * caller's coroutine.
 */
package me.com.bravono.v2.ui.sideMenu.subscription

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

internal suspend fun showSheetThenHide(
    state: ModalBottomSheetState,
    cbs: SubscriptionStep,
    targetBottomSheet: MutableState<SubscriptionStep>
) {
    state.show()
    delay(100)
    targetBottomSheet.value = cbs
    state.hide()
}
