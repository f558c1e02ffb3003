/*
 * Forwards each received list of landmark polygons unchanged to the view model's eligible-landmark
 * handling.
 */
package me.com.bravono.v3.landmark.presentation.viewmodel

import app.map.event.PolyGonUIState

internal class LandmarkListCollector(
    private val viewModel: LandMarkViewModel
) {
    suspend operator fun invoke(data: List<PolyGonUIState>) {
        viewModel.handleEligibleLandmarks(data)
    }
}
