/*
 * Runs MergeUpdatedRide over every item of a paging stream, so each ride whose id is a key in the
 * updates map is swapped for that updated copy, and the rest stay as loaded.
 */
package me.com.bravono.v3.ridehistory.presentation.viewmodels

import androidx.paging.PagingData
import androidx.paging.map
import me.com.bravono.infrastructure.network.response.ride.RideHistoryResponse

class RideHistoryPagingTransform : suspend (PagingData<RideHistoryResponse>, Map<String, RideHistoryResponse>) -> PagingData<RideHistoryResponse> {
    override suspend fun invoke(data: PagingData<RideHistoryResponse>, updates: Map<String, RideHistoryResponse>): PagingData<RideHistoryResponse> {
        return data.map(MergeUpdatedRide(updates))
    }
}
