/*
 * Exposes the ride id of each upstream Result2 as a String? flow, collecting upstream through a
 * new RideIdFlowCollector on every collect call.
 */
package me.com.bravono.v3.postacceptance.presentation.viewmodels

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import me.com.bravono.v3.postacceptance.data.models.Result2

class RideIdFlow(
    private val upstream: Flow<Result2<*>>,
    private val viewModel: PostAcceptanceViewModel
) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) =
        upstream.collect(RideIdFlowCollector(collector, viewModel))
}
