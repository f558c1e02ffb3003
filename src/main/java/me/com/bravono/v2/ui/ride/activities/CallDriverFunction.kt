/*
 * Wraps the activity as a (String?) -> Unit that passes each text unchanged to
 * RideActivityV2.accessCallDriver.
 */
package me.com.bravono.v2.ui.ride.activities

// Reference to RideActivityV2.callDriver
internal class CallDriverFunction(private val rideActivityV2: RideActivityV2) : (String?) -> Unit {

    override fun invoke(text: String?) {
        RideActivityV2.accessCallDriver(rideActivityV2, text)
    }
}
