/*
 * Runs the same show, 100 ms delay, step swap and hide sequence as showSheetThenHide, then tags
 * the payment-method selection screen.
 */
package me.com.bravono.v2.ui.sideMenu.subscription

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay
import me.com.bravono.infrastructure.service.tracking.uxcam.ScreenTags
import me.com.bravono.infrastructure.service.tracking.uxcam.UxCamTracker

internal suspend fun showSheetThenHideAndTag(
    state: ModalBottomSheetState,
    cbs: SubscriptionStep,
    targetBottomSheet: MutableState<SubscriptionStep>
) {
    state.show()
    delay(100)
    targetBottomSheet.value = cbs
    state.hide()
    // Tagging runs only after hide() returns, so a cancelled hide skips it.
    UxCamTracker.tagScreen(ScreenTags.SUBSCRIPTION_SELECT_PAYMENT_METHOD_SCREEN)
}
