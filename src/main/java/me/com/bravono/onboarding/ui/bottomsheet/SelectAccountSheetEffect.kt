/*
 * Suspending effect that records the select-account screen as presented and then opens the modal
 * bottom sheet.
 */
package me.com.bravono.onboarding.ui.bottomsheet

import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope
import me.com.bravono.infrastructure.service.tracking.AnalyticsTracker

/**
 * Reports the select-account screen as presented, then shows [sheetState].
 */
class SelectAccountSheetEffect(
    private val sheetState: ModalBottomSheetState,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Logged before showing, so the event is sent even if the show animation is cancelled.
        AnalyticsTracker.getInstance().trackEventName(
            "Select Linked Account Screen Presented",
        )
        sheetState.show()
    }
}
