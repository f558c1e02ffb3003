package ridedetails

import dialog.DismissListener
import me.com.bravono.models.RideHistory

/**
 * View of the ride details screen: gets the loaded ride, and is told when progress ends
 * ([onDismiss]), when loading failed for the network, or when a request failed with a message.
 */
interface RideDetailsView : DismissListener {
    fun onRideDetailsLoaded(rideHistory: RideHistory)

    fun onNetworkError()

    fun onFail(message: String?)
}
