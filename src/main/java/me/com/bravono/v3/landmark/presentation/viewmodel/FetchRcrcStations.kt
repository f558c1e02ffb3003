/*
 * Sets isLoading and an empty uiState, then collects the station lookup into
 * RcrcStationsCollector, passing isSuccess on to it.
 */
package me.com.bravono.v3.landmark.presentation.viewmodel

import me.com.bravono.onboarding.utlis.EmptyState

suspend fun LandMarkViewModel.fetchRcrcStations(
    country: String,
    areaCode: String,
    lat: Double,
    lng: Double,
    isSuccess: (Boolean) -> Unit
) {
    isLoading.value = true
    uiState.value = EmptyState
    rcrcRepository()
        .stations(country, areaCode, lat, lng)
        .collect(RcrcStationsCollector(this, isSuccess = isSuccess))
}
