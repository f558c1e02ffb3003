/*
 * Function object that calls the activity's removePolygon when invoked.
 */
package me.com.bravono.v2.ui.ride.activities

class RemovePolygon(private val receiver: RideRequestFlowActivity) : () -> Unit {
    override fun invoke() {
        receiver.removePolygon()
    }
}
