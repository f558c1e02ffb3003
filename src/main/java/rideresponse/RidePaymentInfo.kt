package rideresponse

import ride.request.Promotion2

/** How a ride is paid: method, card and promotion of its request. */
data class RidePaymentInfo(
    var paymentMethod: String? = null,
    var cardNumber: String? = null,
    var cardFlag: String? = null,
    var promotion: Promotion2? = null
)
