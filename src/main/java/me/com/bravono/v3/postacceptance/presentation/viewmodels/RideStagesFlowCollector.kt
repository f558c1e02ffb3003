/*
 * For every upstream Result2, emits the Pair that resolveRideStages builds from the extracted
 * ride; with no ride, resolveRideStages is not called and null is emitted.
 */
package me.com.bravono.v3.postacceptance.presentation.viewmodels

import kotlinx.coroutines.flow.FlowCollector
import me.com.bravono.v3.postacceptance.data.models.Result2

class RideStagesFlowCollector(
    private val collector: FlowCollector<Pair<*, *>?>,
    private val viewModel: PostAcceptanceViewModel
) : FlowCollector<Result2<*>> {
    override suspend fun emit(value: Result2<*>) = collector.emit(
        viewModel.extractRide(value)?.let { viewModel.resolveRideStages(it) }
    )
}
