/*
 * Passes each Boolean from the post-acceptance view model's getEstimatedPriceFlow to a
 * CancelEventHandler as a cancel flag.
 */
package me.com.bravono.v2.ui.ride.fragments

import kotlinx.coroutines.flow.collectLatest

internal class CancelEventObserver(
    private val fragment: RideBookingFragment
) {
    suspend fun observe() {
        // A null view model or flow ends the call without observing anything.
        val vm = fragment.getPostAcceptanceViewModel() ?: return
        val flow = vm.getEstimatedPriceFlow() ?: return
        val handler = CancelEventHandler(fragment)

        // A newer value cancels the handling of the previous one.
        flow.collectLatest { shouldCancel ->
            handler.collectCancelFlag(shouldCancel)
        }
    }
}
