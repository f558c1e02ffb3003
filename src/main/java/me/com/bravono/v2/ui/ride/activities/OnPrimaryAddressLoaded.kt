/*
 * Function object that calls the activity's onPrimaryAddressLoaded when invoked.
 */
package me.com.bravono.v2.ui.ride.activities

class OnPrimaryAddressLoaded(private val receiver: RideRequestFlowActivity) : () -> Unit {
    override fun invoke() {
        receiver.onPrimaryAddressLoaded()
    }
}
