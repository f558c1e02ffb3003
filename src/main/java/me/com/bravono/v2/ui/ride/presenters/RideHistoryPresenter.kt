/*
 * Loads a ride's history for the details view. Canceled rides need an extra fare request before
 * they are shown, while other rides are shown as soon as the history arrives; a network failure on
 * either request ends in onNetworkError.
 */
package me.com.bravono.v2.ui.ride.presenters

import app.callback.ResultCallback2
import me.com.bravono.models.RideHistory
import me.com.bravono.v2.ui.ride.interactors.RideHistoryInteractor
import ridedetails.RideDetailsView

class RideHistoryPresenter(
    private val view: RideDetailsView,
    private val interactor: RideHistoryInteractor
) {
    /**
     * Only reached for canceled rides. onDismiss runs on both outcomes of the fare request, before
     * the ride or the error is reported.
     */
    private fun loadRideDetails(rideHistory: RideHistory) {
        interactor.fetchRideFare(rideHistory.id, object : RideHistoryInteractor.FareCallback {
            override fun onFare(fare: Float) {
                view.onDismiss()
                // The fetched fare overwrites the ride's payment cancellation fine before the ride
                // is displayed.
                rideHistory.payment.cancellationFine = fare.toDouble()
                view.onRideDetailsLoaded(rideHistory)
            }

            override fun onFailure() {
                view.onDismiss()
                view.onNetworkError()
            }
        })
    }

    fun fetchRideHistory(rideId: String) {
        interactor.fetchRideHistory(rideId, object : ResultCallback2<RideHistory> {
            override fun onResult(response: RideHistory, resultCode: Int) {
                if (response.isCanceled) {
                    loadRideDetails(response)
                } else {
                    view.onRideDetailsLoaded(response)
                }
            }

            // The error code and message are ignored, so every failure is shown the same way.
            override fun onError(code: Int, message: String?) {
                view.onNetworkError()
            }
        })
    }
}
