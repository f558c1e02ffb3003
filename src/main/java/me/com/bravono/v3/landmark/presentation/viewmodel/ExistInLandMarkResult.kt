/*
 * Returns what findItemAtPoint finds for the given point among the view model's landmark polygons,
 * a nullable polygon state.
 */
package me.com.bravono.v3.landmark.presentation.viewmodel

import com.google.android.gms.maps.model.LatLng
import app.geo.findItemAtPoint
import app.map.event.PolyGonUIState

internal class ExistInLandMarkResult(
    private val point: LatLng,
    private val viewModel: LandMarkViewModel
) {
    operator fun invoke(): PolyGonUIState? {
        return findItemAtPoint(point, viewModel.landmarkPolygons)
    }
}
