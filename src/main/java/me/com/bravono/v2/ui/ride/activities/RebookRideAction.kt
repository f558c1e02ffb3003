/*
 * Callback that makes the activity rebook its currently held ride history.
 */
package me.com.bravono.v2.ui.ride.activities

internal class RebookRideAction(val activity: RideDetailsActivity) : () -> Unit {
    override fun invoke() = rebookRide()
    private fun rebookRide() = activity.rebookRide(activity.rideHistory)
}
