/*
 * Loads the cancel reasons for a ride and feeds each result to CancelReasonsCollector.
 */
package me.com.bravono.v3.ridehistory.presentation.viewmodels

internal suspend fun RideHistoryViewModel.collectCancelReasons(rideId: String) {
    repository.getCancelReasons(rideId)
        .collect(CancelReasonsCollector(viewModel = this))
}
