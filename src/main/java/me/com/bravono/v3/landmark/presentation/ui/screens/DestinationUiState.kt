/*
 * Groups landmark state, destination selection states and an optional ride request into one data
 * value with read-only properties.
 */
package me.com.bravono.v3.landmark.presentation.ui.screens

import me.com.bravono.v3.landmark.presentation.components.DestinationSelectionStates
import me.com.bravono.v3.landmark.presentation.components.LandMarkState
import app.velverel.RideHailingRequest

/**
 * Only rideRequestData may be null; the other two fields must always be supplied.
 */
data class DestinationUiState(
    val landMarkState: LandMarkState,
    val selectionStates: DestinationSelectionStates,
    val rideRequestData: RideHailingRequest?
)
