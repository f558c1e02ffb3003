/*
 * Forwards, for each ride update, the driver-to-pickup maneuver list from the extracted driver
 * position, or null when there is no position or no list.
 */
package me.com.bravono.v3.postacceptance.presentation.viewmodels

import kotlinx.coroutines.flow.FlowCollector
import me.com.bravono.v3.postacceptance.data.models.Result2

internal class PickupManeuverCollector(
    private val downstream: FlowCollector<List<*>?>,
    private val viewModel: PostAcceptanceViewModel,
) : FlowCollector<Result2<*>> {
    override suspend fun emit(value: Result2<*>) {
        downstream.emit(viewModel.extractDriverPosition(value)?.driverPositionToPickupManeuver)
    }
}
