/*
 * Function object that calls the activity's requestDrawerToggle when invoked.
 */
package me.com.bravono.v2.ui.ride.activities

class RequestDrawerToggle(private val receiver: RideRequestFlowActivity) : () -> Unit {
    override fun invoke() {
        receiver.requestDrawerToggle()
    }
}
