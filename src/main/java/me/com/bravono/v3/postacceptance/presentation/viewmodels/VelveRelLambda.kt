/*
 * Extension on the view model that sends a cancelRide request for the given ride and reason and
 * feeds every result into a VelveRelCollector.
 */
package me.com.bravono.v3.postacceptance.presentation.viewmodels

import app.velverel.CancelReasonDTO
import app.velverel.VelveRelRequest

internal suspend fun PostAcceptanceViewModel.velveRelBody(
    collectResponse: Boolean,
    rideId: String,
    cancelReasonDTO: CancelReasonDTO,
    rideCancelled: () -> Unit,
) {
    // Shows the banner only when the response will be handled; the collector resets it to false on
    // success or on a handled failure.
    bannerStateFlow.value = collectResponse
    repository.cancelRide(
        VelveRelRequest(
            rideId = rideId,
            cancelReason = cancelReasonDTO
        )
    ).collect(
        VelveRelCollector(
            viewModel = this,
            collectResponse = collectResponse,
            rideCancelled = rideCancelled,
        )
    )
}
