/*
 * Resets uiState to EmptyState, then collects the outer-distance check into
 * DistanceResultCollector, which calls isSuccess and sets SuccessState.
 */
package me.com.bravono.v3.landmark.presentation.viewmodel

import me.com.bravono.onboarding.utlis.EmptyState

suspend fun LandMarkViewModel.validateRcrcOuterDistance(
    areaCode: String,
    pickupLat: Double,
    pickupLng: Double,
    destLat: Double,
    destLng: Double,
    isSuccess: (Boolean) -> Unit
) {
    uiState.value = EmptyState
    distanceRepository()
        .validateOuterDistance(areaCode, pickupLat, pickupLng, destLat, destLng)
        .collect(DistanceResultCollector(isSuccess = isSuccess, viewModel = this))
}
