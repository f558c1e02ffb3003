/*
 * Reports whether the ride from extractRide is shared, one Boolean per upstream Result2, with each
 * collection rerunning upstream through Collector.
 */
package me.com.bravono.v3.postacceptance.presentation.viewmodels

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import me.com.bravono.v3.postacceptance.data.models.Result2

class IsSharedFlow(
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
            val driver = viewModel.extractRide(value)
            // No ride or a null shared flag yields false, the same test that picks cancel_ride in
            // CancelButtonTextFlow.
            collector.emit(driver?.shared ?: false)
        }
    }
}
