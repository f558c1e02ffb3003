/*
 * Starts the initial load: emits Loading, tracks a price check, then collects the repository flow
 * through InitialRideDetailsCollector.
 */
package me.com.bravono.v3.postacceptance.presentation.viewmodels

import me.com.bravono.v3.postacceptance.data.models.Result2

internal suspend fun PostAcceptanceViewModel.loadInitialRideDetails(rideId: String) {
    pickupPassengerState.emit(Result2.Loading())
    trackPriceCheck()
    repository.getRideCustomer(rideId).collect(InitialRideDetailsCollector(this))
}
