package me.com.bravono.v3.ridehistory.presentation.viewmodels

import androidx.paging.PagingSource
import me.com.bravono.infrastructure.network.response.ride.RideHistoryResponse
import me.com.bravono.v3.ridehistory.data.models.TenantsHistoryPagingSource

/**
 * Returns a fresh source on each call, since Paging never reuses an invalidated PagingSource.
 */
internal class TenantsPagingSourceFactory(
    private val model: RideHistoryViewModel,
    private val tenantId: Int
): () -> PagingSource<Int, RideHistoryResponse> {
    override fun invoke(): PagingSource<Int, RideHistoryResponse> = TenantsHistoryPagingSource(model.repository, tenantId)
}
