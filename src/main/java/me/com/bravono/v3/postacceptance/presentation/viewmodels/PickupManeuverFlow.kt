/*
 * Wraps the source so that each collection runs its updates through a fresh
 * PickupManeuverCollector, yielding the maneuver list or null per update.
 */
package me.com.bravono.v3.postacceptance.presentation.viewmodels

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import me.com.bravono.v3.postacceptance.data.models.Result2

internal class PickupManeuverFlow(
    private val source: Flow<Result2<*>>,
    private val viewModel: PostAcceptanceViewModel,
) : Flow<List<*>?> {
    override suspend fun collect(collector: FlowCollector<List<*>?>) {
        source.collect(PickupManeuverCollector(collector, viewModel))
    }
}
