package me.com.bravono.v2.ui.history.interactors

import me.com.bravono.infrastructure.network.response.ride.RideListResponse
import me.com.bravono.network.retrofit.api.ApiCallback
import me.com.bravono.network.retrofit.endpoints.RideEndpoints

/**
 * Loads the passenger's ride history one page at a time.
 */
class RideHistoryInteractor {

    fun fetchHistory(page: Int, callback: ApiCallback<RideListResponse?>) {
        // fetchRideById sends its argument as the page query of the rides history call.
        RideEndpoints().fetchRideById(page, callback)
    }
}
