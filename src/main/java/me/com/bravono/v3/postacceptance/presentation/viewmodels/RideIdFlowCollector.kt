package me.com.bravono.v3.postacceptance.presentation.viewmodels

import kotlinx.coroutines.flow.FlowCollector
import me.com.bravono.v3.postacceptance.data.models.Result2

/**
 * Emits null when extractRide returns null, rather than skipping the item.
 */
class RideIdFlowCollector(
    private val collector: FlowCollector<String?>,
    private val viewModel: PostAcceptanceViewModel
) : FlowCollector<Result2<*>> {
    override suspend fun emit(value: Result2<*>) =
        collector.emit(viewModel.extractRide(value)?.rideId)
}
