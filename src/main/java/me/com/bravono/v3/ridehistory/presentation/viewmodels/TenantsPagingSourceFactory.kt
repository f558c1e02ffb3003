/*
 * Supplies Paging with TenantsHistoryPagingSource instances for one tenant, built from the view
 * model's repository.
 */
package me.com.bravono.v3.ridehistory.presentation.viewmodels

import androidx.paging.PagingSource
import app.geo.paging.TenantHistoryItem
import me.com.bravono.v3.ridehistory.data.models.TenantsHistoryPagingSource

internal class TenantsPagingSourceFactory(
    private val model: RideHistoryViewModel,
    private val tenantId: Int
): () -> PagingSource<Int, TenantHistoryItem> {
    /**
     * Each call builds a new source, as Paging needs a fresh one after every invalidation.
     */
    override fun invoke(): PagingSource<Int, TenantHistoryItem> = TenantsHistoryPagingSource(model.repository, tenantId)
}
