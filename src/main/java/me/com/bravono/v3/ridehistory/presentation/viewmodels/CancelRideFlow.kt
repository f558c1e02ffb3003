/*
 * Starts a ride cancellation by raising the cancel loading flag, sending the ride id and chosen
 * reason to the repository, and handing each result to CancelRideCollector.
 */
package me.com.bravono.v3.ridehistory.presentation.viewmodels

import app.velverel.CancelReasonDTO
import app.velverel.VelveRelRequest

internal suspend fun RideHistoryViewModel.cancelRideRequest(rideId: String, cancelReasonDto: CancelReasonDTO) {
    mutableCancelLoadingOf.value = true

    repository
        .cancelRide(
            VelveRelRequest(
                rideId,
                cancelReasonDto
            )
        ).collect(CancelRideCollector(viewModel = this))
}
