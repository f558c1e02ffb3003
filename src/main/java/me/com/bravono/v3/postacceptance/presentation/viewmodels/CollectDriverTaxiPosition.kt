/*
 * Streams a ride's taxi position results into a DriverPositionCollector for this view model.
 */
package me.com.bravono.v3.postacceptance.presentation.viewmodels

internal suspend fun PostAcceptanceViewModel.collectDriverTaxiPosition(rideId: String) {
    repository.getTaxiPosition(rideId).collect(DriverPositionCollector(this))
}
