/*
 * Reacts to a ride status string. It first calls transitionToThirdState unless the ride's
 * PRE_RIDE_COMPLETED flag is set, then may start taxi polling. PICKUP_PASSENGER and IN_RIDE stop
 * polling, the countdown and the fare state. CANCELED cancels the jobs and either sets up a
 * re-ride offer or publishes a sheet and marks the ride cancelled.
 */
package me.com.bravono.v3.postacceptance.presentation.viewmodels

import android.text.TextUtils
import me.com.bravono.utils.CountdownManager
import me.com.bravono.v3.postacceptance.data.models.PostAcceptanceAction

suspend fun PostAcceptanceViewModel.handleRideStatus(status: String) {
    // Only advance the state while the pre-ride flow has not been marked as completed
    if (
        flagStore(rideId + "PRE_RIDE_COMPLETED") != "true"
    ) {
        transitionToThirdState(status)
    }
    // A non-null activeRideJob skips starting polling, even for ACCEPTED_BY_DRIVER.
    if (status == "ACCEPTED_BY_DRIVER" && activeRideJob == null) {
        dispatch(PostAcceptanceAction.StartTaxiPositionPolling(rideId))
    }
    when (status) {
        "PICKUP_PASSENGER", "IN_RIDE" -> {
            dispatch(PostAcceptanceAction.StopAllPolling)
            CountdownManager.cancel()
            resetFareState()
        }
        "CANCELED" -> {
            cancelCurrentJob()
            cancelRideJobFromModel()
            // Example: a null driver gives the cancelled-by-driver banner; roundTrip true gives
            // the waiting dialog; roundTrip false or null yields null, which the elvis also
            // replaces with the banner.
            val sheet = driver?.let { transport ->
                when {
                    transport.needsConfirmation == true &&
                    !TextUtils.isEmpty(transport.rideType) ->{
                        setUpReRideOffer(transport)
                        // A re-ride offer ends handling here, so driverState and rideCancelledState stay
                        // as they were.
                        return
                    }else -> {
                        if (transport.roundTrip == true) {
                            buildWaitingDialog()
                        }else{
                            null
                        }
                    }
                }
            } ?: buildCancelledByDriverBanner()
            driverState.value = sheet
            rideCancelledState.value = true
        }
    }
}
