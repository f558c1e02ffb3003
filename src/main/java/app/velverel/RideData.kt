/*
 * Holds a mutable snapshot of one ride that applyResponse fills from a RideDetails response,
 * copying request, timing, payment, fare and driver data into flat fields. The location getters
 * then read the stored pickup and destination addresses, so they assume applyResponse has already
 * set those addresses. The companion object turns raw status strings into customer labels and into
 * a flag for whether a ride still counts as searching. Repeated calls to applyResponse overwrite
 * directly assigned fields, while fields behind null checks keep their last value.
 */
package app.velverel

import app.position.PositionDTO
import me.com.bravono.infrastructure.service.utils.core.StringUtils
import me.com.bravono.models.Address
import me.com.bravono.models.CreditCard
import me.com.bravono.v2.common.model.AddressV2
import me.com.bravono.v2.common.model.Ride.RideDriver
import me.com.bravono.v2.ui.ride.models.RideFareEstimateV2
import ride.model.Addresses
import ride.model.RideDetails
import ride.request.Promotion2
import ride.request.RideService

class RideData {

    var fareDetails: RideFareEstimateV2? = null
    var requestDetails: Addresses? = null
    var pickupTime: Long = 0

    var rideId: String? = null
    var label: String? = null
    var rideType: String? = null
    var state: String? = null
    var addressNote: String? = null
    var pickupName: String? = null
    var prepaid: Boolean? = false
    var price: Double? = 0.0
    var fareEstimate: Double? = null
    var pickupAddress: AddressV2? = null
    var destinationAddress: AddressV2? = null
    var needsConfirmation: Boolean? = false
    var paymentInfo: Promotion2? = null
    var eta: Long = 0
    var category: String? = null
    var destinationName: String? = null
    var roundTrip: Boolean? = false
    var distance: Double = 0.0
    var createdAt: Long? = null
    var onTime: Boolean? = false
    var comment: String? = null
    var shared: Boolean = false
    var estimateId: Long? = null
    var active: Boolean = false
    var paymentType: RideService? = null
    var creditCard: CreditCard? = null
    var serviceName: String? = null
    var favorite: Boolean? = false
    var driver: RideDriver? = null


    /**
     * Replaces any earlier destination with a new AddressV2 that carries only latitude, longitude,
     * formatted address and street from the given address.
     */
    private fun applyDestinationAddress(address: Address) {
        destinationAddress = AddressV2(
            latitude = address.latitude,
            longitude = address.longitude,
            formattedAddressLine1 = address.formattedAddress,
            street = address.street
        )
    }

    /**
     * Leaves driver unchanged unless the response has a car and a non-blank name, so a driver
     * stored earlier survives a later response that lacks them.
     */
    private fun updateDriverFrom(ride: RideDetails) {
        if (ride.car != null && StringUtils.isNotBlank(ride.name)) {
            driver = RideDriver(
                name = ride.name,
                phone = ride.phone,
                rideId = ride.rideId,
                photo = ride.photo,
                rating = ride.rating,
                car = ride.car,
                requestGeohash = ride.requestGeohash,
                requestLatitude = ride.requestLatitude,
                requestLongitude = ride.requestLongitude,
                location = ride.location
            )
        }
    }

    /**
     * Fields inside let blocks are assigned only when their source is non-null and otherwise keep
     * earlier values, while plain assignments copy nulls straight through.
     */
    fun applyResponse(response: RideDetails) {
        response.rideRequest?.let {
            pickupAddress = AddressV2.convertToAddressV2(it.address)
            serviceName = it.serviceName
            paymentInfo = it.paymentInfo
            addressNote = it.addressNote
            pickupName = it.pickupName
            destinationName = it.destinationName
        }

        // Uses the first accepted time converted to Long; for example, a list of [42, 90] gives
        // 42, and a null or empty list gives 0.
        pickupTime = if (!response.rideAcceptedTimes.isNullOrEmpty()) {
            response.rideAcceptedTimes?.get(0)?.toLong() ?: 0
        } else 0

        // Applies the same first-entry rule to eta; a null list makes the safe call yield null,
        // and null == false is false, so eta becomes 0.
        eta = if (response.headingToNewPickupTimes?.isNullOrEmpty() == false) {
            response.headingToNewPickupTimes?.get(0)?.toLong() ?: 0L
        } else 0

        response.lineAddress?.let { requestDetails = it }
        prepaid = response.isArrived
        onTime = response.driverArrived
        favorite = response.subscribedDuringRide
        state = response.rideId
        rideId = response.status
        createdAt = response.arrivalTime
        category = response.voucherCode
        rideType = response.reofferId
        needsConfirmation = response.isReoffer
        roundTrip = response.reofferNoShow
        comment = response.sybeliaPlaceId

        // Only a non-null service card replaces the stored payment type.
        response.serviceCard?.let { paymentType = it }
        response.pickupAddress?.let {
            applyDestinationAddress(it)
        }
        response.estimatedFare?.let { fareDetails = it }

        // A missing authorizedAmount resets distance to 0.0 rather than keeping the previous
        // value.
        distance = response.authorizedAmount?.toDouble() ?: 0.0
        shared = response.isOrder
        fareEstimate = response.courtesyTime
        active = response.showWaitTime
        // Runs last and may leave driver unchanged, as updateDriverFrom explains.
        updateDriverFrom(response)
    }

    /**
     * Throws NullPointerException when pickupAddress is null, which holds until a response with a
     * rideRequest has been applied.
     */
    fun getPickupLocation(): PositionDTO = PositionDTO().apply {
        latitude = pickupAddress!!.latitude
        longitude = pickupAddress!!.longitude
    }

    /**
     * Throws NullPointerException when destinationAddress is null, which holds until a response
     * with a pickupAddress has been applied.
     */
    fun getDestinationLocation(): PositionDTO = PositionDTO().apply {
        latitude = destinationAddress!!.latitude
        longitude = destinationAddress!!.longitude
    }

    companion object {
        // Ride status values
        const val STATUS_WAITING_DRIVERS = "WAITING_DRIVERS"
        const val STATUS_AUCTION = "AUCTION"
        const val STATUS_ACCEPTED_BY_DRIVER = "ACCEPTED_BY_DRIVER"
        const val STATUS_PICKUP_PASSENGER = "PICKUP_PASSENGER"
        const val STATUS_EXPIRED = "EXPIRED"
        const val STATUS_NO_DRIVERS_FOUND = "NO_DRIVERS_FOUND"
        const val STATUS_CANCELED = "CANCELED"
        const val STATUS_PENDING_PAYMENT = "PENDING_PAYMENT"
        const val STATUS_FINISHED = "FINISHED"
        const val STATUS_IN_RIDE = "IN_RIDE"
        const val STATUS_REFISHING_RIDE = "REFISHING_RIDE"
        const val STATUS_CANCELLED = "CANCELLED"
        const val STATUS_SCHEDULED = "SCHEDULED"
        const val STATUS_DELAYED_ASSIGNED = "DELAYED_ASSIGNED"

        private const val RIDE_REQUEST_LABEL = "Ride Request"
        private const val PRE_ARRIVAL_LABEL = "Pre-Arrival"
        private const val POST_ARRIVAL_LABEL = "Post-Arrival"

        /**
         * Return a display status label acceptable for the customer, otherwise return the given value
         *
         * @param status api raw
         * @return text for customer
         */
        fun toDisplayLabel(status: String?): String = when (status) {
            // A null status shows the request label; statuses not listed, such as EXPIRED or
            // either cancel spelling, are returned unchanged.
            null -> RIDE_REQUEST_LABEL
            STATUS_WAITING_DRIVERS -> RIDE_REQUEST_LABEL
            STATUS_IN_RIDE -> POST_ARRIVAL_LABEL
            STATUS_ACCEPTED_BY_DRIVER -> PRE_ARRIVAL_LABEL
            STATUS_FINISHED -> POST_ARRIVAL_LABEL
            STATUS_PICKUP_PASSENGER -> POST_ARRIVAL_LABEL
            else -> status
        }

        // False for accepted, pickup, in-ride and finished statuses; true for any other status or null
        fun isSearchingStatus(status: String?): Boolean = when (status) {
            STATUS_FINISHED,
            STATUS_IN_RIDE,
            STATUS_ACCEPTED_BY_DRIVER,
            STATUS_PICKUP_PASSENGER -> false
            else -> true
        }
    }
}
