package me.com.bravono.v3.ridehistory.presentation.viewmodels

import androidx.paging.PagingData
import kotlinx.coroutines.flow.FlowCollector
import me.com.bravono.infrastructure.network.response.ride.RideHistoryResponse

class EmptyTenantsHistory : suspend (FlowCollector<PagingData<RideHistoryResponse>>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<PagingData<RideHistoryResponse>>) {
        // Run as an onStart step, this empty list is what collectors receive before any page
        // arrives.
        collector.emit(PagingData.empty())
    }
}
