package me.com.bravono.v3.postacceptance.presentation.viewmodels

import app.velverel.CancelReasonDto
import app.velverel.VelveRelRequest

internal suspend fun PostAcceptanceViewModel.velveRelBody(
    collectResponse: Boolean,
    rideId: String,
    cancelReasonDTO: CancelReasonDto,
    rideCancelled: () -> Unit,
) {
    // The banner shows only while a collected response is pending; the collector hides it again.
    bannerStateFlow.value = collectResponse
    repository.cancelRide(
        VelveRelRequest(
            rideId = rideId,
            reason = cancelReasonDTO
        )
    ).collect(
        VelveRelCollector(
            viewModel = this,
            collectResponse = collectResponse,
            rideCancelled = rideCancelled,
        )
    )
}
