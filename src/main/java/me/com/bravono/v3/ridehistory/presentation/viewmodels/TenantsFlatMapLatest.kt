/*
 * Builds a pager of tenant history items for one tenant id and forwards all its pages into the
 * collector, emitting an empty page first so the collector gets an empty list before the first
 * page loads.
 */
package me.com.bravono.v3.ridehistory.presentation.viewmodels

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.onStart
import app.geo.paging.TenantHistoryItem

class TenantsFlatMapLatest(
    private val viewModel: RideHistoryViewModel
) : suspend (FlowCollector<PagingData<TenantHistoryItem>>, Int) -> Unit {
    override suspend fun invoke(collector: FlowCollector<PagingData<TenantHistoryItem>>, tenantId: Int) {
        // Pages hold 10 items, and the next page is requested once the list is within 2 items of
        // the end of the loaded data.
        val pager = Pager(
            config = PagingConfig(
                pageSize = 10,
                prefetchDistance = 2,
                enablePlaceholders = false
            ),
            pagingSourceFactory = TenantsPagingSourceFactory(viewModel, tenantId),
            initialKey = null
        )
        collector.emitAll(pager.flow.onStart(EmptyTenantsHistory()))
    }
}
