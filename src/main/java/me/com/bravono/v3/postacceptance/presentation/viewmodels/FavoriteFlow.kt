/*
 * Exposes the favorite flag of each upstream Result2 as a Boolean? flow, collecting upstream
 * through a fresh FavoriteFlowCollector on each collect call.
 */
package me.com.bravono.v3.postacceptance.presentation.viewmodels

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import me.com.bravono.v3.postacceptance.data.models.Result2

class FavoriteFlow(
    private val upstream: Flow<Result2<*>>,
    private val viewModel: PostAcceptanceViewModel
) : Flow<Boolean?> {
    override suspend fun collect(collector: FlowCollector<Boolean?>) =
        upstream.collect(FavoriteFlowCollector(collector, viewModel))
}
