/*
 * Function object that passes a deep link string to the activity's requestDeepLink.
 */
package me.com.bravono.v2.ui.ride.activities

class RequestDeepLink(private val receiver: RideRequestFlowActivity) : (String) -> Unit {
    override fun invoke(deepLink: String) {
        receiver.requestDeepLink(deepLink)
    }
}
