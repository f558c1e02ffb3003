/*
 * Replaces a ride with the entry stored in updates under its id; rides without an entry pass
 * through unchanged.
 */
package me.com.bravono.v3.ridehistory.presentation.viewmodels

import me.com.bravono.infrastructure.network.response.ride.RideHistoryResponse

class MergeUpdatedRide(private val updates: Map<String, RideHistoryResponse>) : suspend (RideHistoryResponse) -> RideHistoryResponse {
    override suspend fun invoke(ride: RideHistoryResponse): RideHistoryResponse = updates[ride.id] ?: ride
}
