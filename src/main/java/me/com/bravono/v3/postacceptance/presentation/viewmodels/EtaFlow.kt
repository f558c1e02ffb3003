/*
 * Maps each upstream Result2 to the driver's ETA from extractDriverPosition, emitting one Long per
 * value; collect hands a fresh Collector to upstream on each collection.
 */
package me.com.bravono.v3.postacceptance.presentation.viewmodels

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import me.com.bravono.v3.postacceptance.data.models.Result2

class EtaFlow(
    private val upstream: Flow<Result2<*>>,
    private val viewModel: PostAcceptanceViewModel
) : Flow<Long> {

    override suspend fun collect(collector: FlowCollector<Long>) {
        upstream.collect(Collector(collector, viewModel))
    }

    class Collector(
        private val collector: FlowCollector<Long>,
        private val viewModel: PostAcceptanceViewModel
    ) : FlowCollector<Result2<*>> {
        /**
         * Absence is encoded as a sentinel rather than null, so the flow type stays a non-null
         * Long.
         */
        override suspend fun emit(value: Result2<*>) {
            val position = viewModel.extractDriverPosition(value)
            // -1 when no ETA is known
            collector.emit(position?.eta ?: -1L)
        }
    }
}
