/*
 * Emits one empty PagingData, so a collector has an empty list at once; TenantsFlatMapLatest uses
 * it as an onStart block.
 */
package me.com.bravono.v3.ridehistory.presentation.viewmodels

import androidx.paging.PagingData
import kotlinx.coroutines.flow.FlowCollector
import app.geo.paging.TenantHistoryItem

class EmptyTenantsHistory : suspend (FlowCollector<PagingData<TenantHistoryItem>>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<PagingData<TenantHistoryItem>>) {
        collector.emit(PagingData.empty())
    }
}
