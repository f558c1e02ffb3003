/*
 * Maps each upstream Result2 to whether the driver is dropping off another passenger, read through
 * the view model's extractDriverPosition; each collection reruns upstream via Collector.
 */
package me.com.bravono.v3.postacceptance.presentation.viewmodels

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import me.com.bravono.v3.postacceptance.data.models.Result2

class DroppingAnotherPassengerFlow(
    private val upstream: Flow<Result2<*>>,
    private val viewModel: PostAcceptanceViewModel
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(Collector(collector, viewModel))
    }

    class Collector(
        private val collector: FlowCollector<Boolean>,
        private val viewModel: PostAcceptanceViewModel
    ) : FlowCollector<Result2<*>> {
        override suspend fun emit(value: Result2<*>) {
            val position = viewModel.extractDriverPosition(value)
            // A missing position or flag emits false, so downstream always receives a Boolean.
            collector.emit(position?.droppingAnotherPassenger ?: false)
        }
    }
}
