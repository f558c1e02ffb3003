/*
 * A no-argument callable throttled through a shared LongRef. It accepts at most one call per 400
 * ms and then sends two intents in order: a ride details report event for the ride detail screen,
 * then a help center request.
 */
package me.com.bravono.v3.ridehistory.presentation.ui.components

import kotlin.jvm.internal.Ref
import me.com.bravono.infrastructure.service.tracking.clevertap.CleverTapKeys
import me.com.bravono.v3.ridehistory.data.models.RideHistoryIntent

class RideDetailsReportAction(
    private val lastClickTime: Ref.LongRef,
    private val onAction: (RideHistoryIntent) -> Unit,
) : () -> Unit {
    override fun invoke() {
        val now = System.currentTimeMillis()
        // Example: with the last accepted call at 1000 ms, a call at 1300 ms is dropped and one at
        // 1400 ms passes.
        if (now - lastClickTime.element >= 400L) {
            onAction(
                RideHistoryIntent.LogRideHistoryEvent(
                    CleverTapKeys.EventNames.rideDetailsReport,
                    "RideDetailsReport",
                    "ride_detail_screen",
                ),
            )
            onAction(RideHistoryIntent.GetHelpCenter)
            lastClickTime.element = now
        }
    }
}
