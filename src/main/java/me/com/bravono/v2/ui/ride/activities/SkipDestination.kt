/*
 * Function object that calls the activity's skipDestination when invoked.
 */
package me.com.bravono.v2.ui.ride.activities

class SkipDestination(private val receiver: RideRequestFlowActivity) : () -> Unit {
    override fun invoke() {
        receiver.skipDestination()
    }
}
