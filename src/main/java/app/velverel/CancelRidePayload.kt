/*
 * Mutable flags and a ride id that describe a cancellation and any follow-up request.
 */
package app.velverel

data class CancelRidePayload(
    var isCancelled: Boolean = false,
    var rideId: String = "",
    var isRequestAgain: Boolean = false,
    var switchToEconomy: Boolean = false
)
