/*
 * Exposes the source as a flow of last ride locations; each collect starts a new collection of the
 * source through a fresh LastRideLocationCollector, emitting one value per update.
 */
package me.com.bravono.v3.postacceptance.presentation.viewmodels

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import me.com.bravono.models.TaxiPosition2
import me.com.bravono.v3.postacceptance.data.models.Result2

internal class LastRideLocationFlow(
    private val source: Flow<Result2<*>>,
    private val viewModel: PostAcceptanceViewModel,
) : Flow<TaxiPosition2.Location2?> {
    override suspend fun collect(collector: FlowCollector<TaxiPosition2.Location2?>) {
        source.collect(LastRideLocationCollector(collector, viewModel))
    }
}
