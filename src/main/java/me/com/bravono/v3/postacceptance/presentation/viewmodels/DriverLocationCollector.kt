/*
 * Sits between a ride-update flow and its consumer, turning each update into the driver's
 * location, or null when the view model extracts no ride or the ride has no driver.
 */
package me.com.bravono.v3.postacceptance.presentation.viewmodels

import kotlinx.coroutines.flow.FlowCollector
import me.com.bravono.v2.common.model.PositionV2LatLng
import me.com.bravono.v3.postacceptance.data.models.Result2

internal class DriverLocationCollector(
    private val downstream: FlowCollector<PositionV2LatLng?>,
    private val viewModel: PostAcceptanceViewModel,
) : FlowCollector<Result2<*>> {
    override suspend fun emit(value: Result2<*>) {
        downstream.emit(viewModel.extractRide(value)?.driver?.location)
    }
}
