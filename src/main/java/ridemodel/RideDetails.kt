package ridemodel

import me.com.bravono.v2.common.model.AddressV2
import me.com.bravono.v2.common.model.Ride.RideDriver
import ride.model.RideDetails as RideDetailsResponse
import rideresponse.RidePaymentInfo

/**
 * The latest known state of one ride, filled from a ride details response.
 */
class RideDetails {
    var id: String? = null
    var status: String? = null
    var statusCode: String? = null
    var isOrder: Boolean = false
    var isArrived: Boolean = false
    var isReoffer: Boolean = false
    var reofferId: String? = null
    var arrivalTime: Long? = null
    var fare: Double = 0.0
    var serviceName: String? = null
    var serviceIcon: String? = null
    var pickupAddress: AddressV2? = null
    var destinationAddress: AddressV2? = null
    var ridePaymentInfo: RidePaymentInfo? = null
    var driver: RideDriver? = null
    var duration: Long? = null
    var estimatedDuration: Long? = null

    /** Replaces every field with the values of [response]. */
    fun set(response: RideDetailsResponse) {
        id = response.rideId
        status = response.status
        isOrder = response.isOrder
        isArrived = response.isArrived == true || response.driverArrived == true
        isReoffer = response.isReoffer == true
        reofferId = response.reofferId
        arrivalTime = response.arrivalTime
        fare = response.estimatedFare?.finalFareValue ?: 0.0
        val request = response.rideRequest
        serviceName = request?.serviceName
        serviceIcon = response.serviceCard?.icon
        pickupAddress = response.pickupAddress?.let { AddressV2.convertToAddressV2(it) }
        destinationAddress = request?.destination?.let { AddressV2.convertToAddressV2(it) }
        ridePaymentInfo = request?.let {
            RidePaymentInfo(it.paymentMethod, it.cardNumber, it.cardFlag, it.promotion)
        }
        driver = RideDriver(
            name = response.name,
            phone = response.phone,
            rideId = response.rideId,
            photo = response.photo,
            rating = response.rating,
            car = response.car,
            requestGeohash = response.requestGeohash,
            requestLatitude = response.requestLatitude,
            requestLongitude = response.requestLongitude,
            location = response.location
        )
    }
}
