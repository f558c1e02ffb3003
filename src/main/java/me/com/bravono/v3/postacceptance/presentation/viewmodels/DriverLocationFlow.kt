/*
 * Each collect subscribes to the source anew and passes every element through a fresh
 * DriverLocationCollector, so null positions reach the consumer rather than being filtered out.
 */
package me.com.bravono.v3.postacceptance.presentation.viewmodels

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import me.com.bravono.v2.common.model.PositionV2LatLng
import me.com.bravono.v3.postacceptance.data.models.Result2

// Maps each ride update to the driver's current position.
internal class DriverLocationFlow(
    private val source: Flow<Result2<*>>,
    private val viewModel: PostAcceptanceViewModel,
) : Flow<PositionV2LatLng?> {
    /**
     * No deduplication happens here, so identical positions from consecutive updates are all
     * emitted.
     */
    override suspend fun collect(collector: FlowCollector<PositionV2LatLng?>) {
        source.collect(DriverLocationCollector(collector, viewModel))
    }
}
