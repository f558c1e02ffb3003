/*
 * Emits the extracted ride's destination address for every upstream Result2, and null when either
 * the ride or its address is missing, so no item is dropped.
 */
package me.com.bravono.v3.postacceptance.presentation.viewmodels

import kotlinx.coroutines.flow.FlowCollector
import me.com.bravono.v2.common.model.AddressV2
import me.com.bravono.v3.postacceptance.data.models.Result2

class DestinationAddressFlowCollector(
    private val collector: FlowCollector<AddressV2?>,
    private val viewModel: PostAcceptanceViewModel
) : FlowCollector<Result2<*>> {
    override suspend fun emit(value: Result2<*>) =
        collector.emit(viewModel.extractRide(value)?.destinationAddress)
}
