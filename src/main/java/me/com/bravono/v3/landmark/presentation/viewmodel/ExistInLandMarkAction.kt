/*
 * Searches for the landmark polygon at a point on the default dispatcher, then passes the possibly
 * null result to the callback after returning to the caller's context.
 */
package me.com.bravono.v3.landmark.presentation.viewmodel

import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.map.event.PolyGonUIState

internal class ExistInLandMarkAction(
    private val onResult: (PolyGonUIState?) -> Unit,
    private val point: LatLng,
    private val viewModel: LandMarkViewModel
) {
    suspend operator fun invoke() {
        withContext(Dispatchers.Default) {
            ExistInLandMarkResult(point, viewModel).invoke()
        }.also {
            onResult.invoke(it)
        }
    }
}
