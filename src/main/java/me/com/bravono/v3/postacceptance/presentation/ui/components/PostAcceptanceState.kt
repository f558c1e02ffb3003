/*
 * Holds one immutable snapshot of everything the ride screen shows after acceptance: ETA headers,
 * card-hold message, driver, addresses, booking details, cancel and SOS options, banner source, ad
 * switches and the originating ride request. Because it is a data class, any change is made by
 * copying it with new values. Its getValue operator lets the snapshot be used directly with
 * Kotlin's by delegation.
 */
package me.com.bravono.v3.postacceptance.presentation.ui.components

import app.places.RestaurantDTO
import kotlin.reflect.KProperty
import app.velverel.RideHailingRequest
import me.com.bravono.v3.postacceptance.data.models.AcceptanceState
import me.com.bravono.v3.postacceptance.data.models.BookingDetailItem
import me.com.bravono.v3.postacceptance.data.models.DriverDetail
import me.com.bravono.v3.postacceptance.data.models.RideHeaderState
import me.com.bravono.v3.postacceptance.data.repositories.PostAcceptanceBannerRepository

/**
 * Only rideRequestData and the six Boolean flags must always be supplied, and currentRideState
 * defaults to null. The ad flags are independent, so the class does not stop conflicting
 * combinations.
 */
data class PostAcceptanceState(
    val postAcceptanceEtaState: AcceptanceState?,
    val preAcceptanceETAState: RideHeaderState?,
    val cardHoldMessage: Pair<String, String>?,
    val driverDetail: DriverDetail?,
    val pickupDropOffAddresses: PickUpDropOffState?,
    val bookingDetail: Pair<String, List<BookingDetailItem>>?,
    val cancelText: String?,
    val sosReportIssue: Pair<String, List<BookingDetailItem>>?,
    val bannerData: PostAcceptanceBannerRepository?,
    val showInternalAds:Boolean,
    val isGoogleAdmobReady: Boolean,
    val showAdmobNativeAds:Boolean,
    val showInternalAdsPreRide: Boolean,
    val showAdmobNativeAdsPreRide:Boolean,
    val isGAMEnabled: Boolean,
    val showDriverDetailShimmer: Boolean,
    val rideRequestData: RideHailingRequest,
    val rideRestaurant: RestaurantDTO?,
    val currentRideState: String? = null
) {
    // Lets the state be used as a property delegate that yields itself.
    operator fun getValue(thisRef: Any?, property: KProperty<*>): PostAcceptanceState = this
}
