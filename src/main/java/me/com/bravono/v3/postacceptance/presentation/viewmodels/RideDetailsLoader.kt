package me.com.bravono.v3.postacceptance.presentation.viewmodels

/**
 * Collects ride details into rideOutcomes, with no Loading emission beforehand.
 */
internal suspend fun PostAcceptanceViewModel.loadRideDetails(rideId: String) {
    repository.getRideCustomer(rideId).collect(RideDetailsCollector(this))
}
