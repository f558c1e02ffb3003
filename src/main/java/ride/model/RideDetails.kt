/*
 * Mutable Gson model of a ride as JSON decodes it: driver, vehicle, location, fare estimate,
 * addresses and status flags. Most fields map by @SerializedName. Two lists of event times instead
 * carry a JsonPathField annotation with a JSONPath filter. The class has a no-argument
 * constructor, so fields missing from the JSON keep their initial values.
 */
package ride.model

import com.google.gson.annotations.SerializedName
import java.util.ArrayList
import me.com.bravono.models.Address
import me.com.bravono.v2.common.model.PositionV2LatLng
import me.com.bravono.v2.common.model.Ride.RideDriverVehicle
import me.com.bravono.v2.network.utils.JsonPathField
import me.com.bravono.v2.ui.ride.models.RideFareEstimateV2
import ride.request.RideRequest2
import ride.request.RideService

class RideDetails {
    @SerializedName("authorized_amount")
    var authorizedAmount: Double? = null

    @SerializedName("is_order")
    var isOrder: Boolean = false

    @SerializedName("sybelia_place_id")
    var sybeliaPlaceId: String? = null

    @SerializedName("courtesy_time")
    var courtesyTime: Double? = null

    @SerializedName("show_wait_time")
    var showWaitTime: Boolean = false

    @SerializedName("ride_request")
    var rideRequest: RideRequest2? = null
        /**
         * The private setter lets outside code read rideRequest without assigning it; Gson still
         * fills it by reflection.
         */
        private set

    @SerializedName("status")
    var status: String? = null

    @SerializedName("service_card")
    var serviceCard: RideService? = null

    @SerializedName("voucher_code")
    var voucherCode: String? = null

    @SerializedName("name")
    var name: String? = null

    @SerializedName("phone")
    var phone: String? = null

    @SerializedName("photo")
    var photo: String? = null

    @SerializedName("rating")
    var rating: Double? = null

    /**
     * This key is camelCase, unlike most keys here, so the JSON must use exactly "requestGeohash".
     */
    @SerializedName("requestGeohash")
    var requestGeohash: String? = null

    @SerializedName("arrival_time")
    var arrivalTime: Long? = null

    @SerializedName("car")
    var car: RideDriverVehicle? = null

    @SerializedName("location")
    var location: PositionV2LatLng? = null

    @SerializedName("ride_id")
    var rideId: String? = null

    @SerializedName("reoffer_id")
    var reofferId: String? = null

    @SerializedName("ride_request_id")
    var rideRequestId: String? = null

    @SerializedName("estimated_fare")
    var estimatedFare: RideFareEstimateV2? = null

    @SerializedName("pickup_address")
    var pickupAddress: Address? = null

    @SerializedName("line_address")
    var lineAddress: Addresses? = null

    /**
     * Collects triggered_at.sec from each event_history entry named ride_accepted, so a ride with
     * two such events yields a list of two seconds values.
     */
    @JsonPathField("\$.event_history[?(@.name == 'ride_accepted')].triggered_at.sec")
    var rideAcceptedTimes: ArrayList<Double>? = null

    /**
     * Same extraction as above, for entries named heading_to_new_pickup.
     */
    @JsonPathField("\$.event_history[?(@.name == 'heading_to_new_pickup')].triggered_at.sec")
    var headingToNewPickupTimes: ArrayList<Double>? = null

    /**
     * Defaults to 0.0 rather than null when the key is absent; an explicit JSON null still yields
     * null.
     */
    @SerializedName("requestLatitude")
    var requestLatitude: Double? = 0.0

    @SerializedName("requestLongitude")
    var requestLongitude: Double? = 0.0

    /**
     * These nullable flags start false, so a missing key reads as false while a JSON null reads as
     * null.
     */
    @SerializedName("is_arrived")
    var isArrived: Boolean? = false

    @SerializedName("is_reoffer")
    var isReoffer: Boolean? = false

    @SerializedName("reoffer_no_show")
    var reofferNoShow: Boolean? = false

    /**
     * When the key is absent, createdAt stays 0 rather than null.
     */
    @SerializedName("created_at")
    var createdAt: Long? = 0

    @SerializedName("driver_arrived")
    var driverArrived: Boolean? = false

    @SerializedName("subscribed_during_ride")
    var subscribedDuringRide: Boolean? = false
}
