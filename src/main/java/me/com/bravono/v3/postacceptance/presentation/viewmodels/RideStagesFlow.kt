/*
 * Exposes the ride stages resolved for each upstream Result2 as an untyped Pair flow, collecting
 * upstream through a new RideStagesFlowCollector on each collect.
 */
package me.com.bravono.v3.postacceptance.presentation.viewmodels

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import me.com.bravono.v3.postacceptance.data.models.Result2

class RideStagesFlow(
    private val upstream: Flow<Result2<*>>,
    private val viewModel: PostAcceptanceViewModel
) : Flow<Pair<*, *>?> {
    override suspend fun collect(collector: FlowCollector<Pair<*, *>?>) =
        upstream.collect(RideStagesFlowCollector(collector, viewModel))
}
