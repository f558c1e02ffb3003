/*
 * Exposes the pickup address of each upstream Result2 as a flow; each collect call wraps the
 * downstream collector in a new PickupAddressFlowCollector and collects upstream through it.
 */
package me.com.bravono.v3.postacceptance.presentation.viewmodels

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import me.com.bravono.v2.common.model.AddressV2
import me.com.bravono.v3.postacceptance.data.models.Result2

class PickupAddressFlow(
    private val upstream: Flow<Result2<*>>,
    private val viewModel: PostAcceptanceViewModel
) : Flow<AddressV2?> {
    override suspend fun collect(collector: FlowCollector<AddressV2?>) =
        upstream.collect(PickupAddressFlowCollector(collector, viewModel))
}
