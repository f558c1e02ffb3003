package ridemodel

import me.com.bravono.v2.common.model.AddressV2
import me.com.bravono.v2.common.model.Ride.RideDriver
import rideaddress.RideAddresses

/**
 * The state of one ride as the ride screen shows it.
 */
data class RideModelV2(
    var id: String? = null,
    var isOrder: Boolean = false,
    var fare: Double = 0.0,
    var addresses: RideAddresses? = null,
    var dropoffAddress: AddressV2? = null,
    var service: Service? = null,
    var paymentMethod: String? = null,
    var cardBrand: String? = null,
    var cardLastDigits: String? = null,
    var promotion: Promotion? = null,
    var driver: RideDriver? = null,
    var arrivalTime: Long? = null,
    var previousRideId: String? = null,
    var cancelledRideId: String? = null,
    var isRequestedAgain: Boolean? = null
) {
    data class Service(
        var name: String? = null,
        var imageUrl: String? = null
    )

    data class Promotion(
        var details: Details? = null,
        var discountValue: String? = null,
        var discountType: String? = null
    ) {
        data class Details(
            var title: String? = null
        )
    }
}
