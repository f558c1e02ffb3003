/*
 * Passes each AcceptanceState that a flow emits to the view model, calling trackRideEvent before
 * trackRideStatus for every value.
 */
package me.com.bravono.v3.postacceptance.presentation.viewmodels

import kotlinx.coroutines.flow.FlowCollector
import me.com.bravono.v3.postacceptance.data.models.AcceptanceState

internal class RideUpdateCollector(
    private val model: PostAcceptanceViewModel
) : FlowCollector<AcceptanceState> {
    private suspend fun applyRideUpdate(newState: AcceptanceState) {
        model.trackRideEvent(newState)
        model.trackRideStatus(newState)
    }

    override suspend fun emit(value: AcceptanceState) = applyRideUpdate(value)
}
