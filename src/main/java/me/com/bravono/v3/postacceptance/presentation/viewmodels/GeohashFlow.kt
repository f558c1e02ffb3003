/*
 * Exposes the driver position's geohash as a nullable String stream; each collection runs upstream
 * through a new Collector, which emits once per upstream value.
 */
package me.com.bravono.v3.postacceptance.presentation.viewmodels

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import me.com.bravono.v3.postacceptance.data.models.Result2

/**
 * Maps each Result2 to the geohash from extractDriverPosition.
 */
class GeohashFlow(
    private val upstream: Flow<Result2<*>>,
    private val viewModel: PostAcceptanceViewModel
) : Flow<String?> {

    override suspend fun collect(collector: FlowCollector<String?>) {
        upstream.collect(Collector(collector, viewModel))
    }

    class Collector(
        private val collector: FlowCollector<String?>,
        private val viewModel: PostAcceptanceViewModel
    ) : FlowCollector<Result2<*>> {
        override suspend fun emit(value: Result2<*>) {
            val position = viewModel.extractDriverPosition(value)
            // Null passes through when there is no position or geohash, rather than a default as
            // in the ETA and Boolean flows.
            collector.emit(position?.geohash)
        }
    }
}
