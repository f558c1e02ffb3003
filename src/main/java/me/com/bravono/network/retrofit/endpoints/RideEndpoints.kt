/*
 * Sends ride API calls: creating immediate or scheduled rides, fetching status, invoices, history,
 * tracking and nearby taxis, and sending feedback and ratings. Most methods pass a call and the
 * caller's callback straight to the inherited enqueue. Two private callback wrappers sit between
 * the network and the caller. One stores in preferences whether a new ride came back with no
 * drivers; the other converts a service-filter response into taxi positions. Booking request and
 * partner ids are read from the shared navigation model at call time, so its state when a method
 * runs decides what is sent.
 */
package me.com.bravono.network.retrofit.endpoints

import app.area.convert.TaxiPositionConverter
import app.dto.AroundMeDTO
import app.navigation.DarbNavigation
import me.com.bravono.infrastructure.network.response.driver.ServiceFiltersResponse
import me.com.bravono.infrastructure.network.response.ride.RideListResponse
import me.com.bravono.infrastructure.network.response.ride.RideStatusResponse
import me.com.bravono.infrastructure.preferences.AppPreferences
import me.com.bravono.infrastructure.repository.CustomerRepositoryImpl
import me.com.bravono.models.ActiveRides
import me.com.bravono.models.CancellationFine
import me.com.bravono.models.CancellationResponseV2
import me.com.bravono.models.RevampedRating
import me.com.bravono.models.TaxiPosition2
import me.com.bravono.models.TaxiPositionAround
import me.com.bravono.network.retrofit.api.ApiCallback
import me.com.bravono.network.retrofit.api.ApiCaller
import me.com.bravono.network.retrofit.api.ApiResponseData
import me.com.bravono.network.retrofit.api.RequestHeaders
import okhttp3.ResponseBody
import okhttp3.FormBody
import ride.model.RideDetails
import java.util.Locale

class RideEndpoints : ApiCaller() {

    /**
     * Wraps the caller's callback for createRide. Failures pass through unchanged, and a success
     * whose body is null is reported to the caller as a failure.
     */
    private class RideResponseCallback(
        private val callback: ApiCallback<RideStatusResponse?>,
    ) : ApiCallback<RideStatusResponse?> {

        override fun onFailed(apiResponseData: ApiResponseData<out RideStatusResponse?>) {
            callback.onFailed(apiResponseData)
        }

        override fun onSucceed(apiResponseData: ApiResponseData<out RideStatusResponse?>) {
            val rideStatusResponse = apiResponseData.model
            if (null != rideStatusResponse) {
                val rideId: String? = rideStatusResponse.rideRequestId
                // The list counts as empty only when driversPosition and taxis are both null or of
                // size zero. For example, no drivers but two taxis gives false.
                var isListEmpty =
                    rideStatusResponse.driversPosition == null || rideStatusResponse.driversPosition.size == DEFAULT_VALUE
                isListEmpty =
                    if (isListEmpty) rideStatusResponse.taxis == null || rideStatusResponse.taxis.size == DEFAULT_VALUE else false
                // The empty flag is stored under the ride id before the caller hears of the
                // success.
                AppPreferences.setDriverList(rideId, isListEmpty)
                callback.onSucceed(apiResponseData)
            } else {
                callback.onFailed(apiResponseData)
            }
        }
    }

    /**
     * Adapts a ServiceFiltersResponse callback to the caller's TaxiPositionAround callback.
     * Because the two model types differ, every result is rebuilt as a new ApiResponseData rather
     * than passed on.
     */
    private class NearbyTaxisCallback(
        private val callback: ApiCallback<TaxiPositionAround?>,
    ) : ApiCallback<ServiceFiltersResponse?> {

        override fun onFailed(apiResponseData: ApiResponseData<out ServiceFiltersResponse?>) {
            // The status code, message and error are kept, and the model is set to null.
            callback.onFailed(
                ApiResponseData(
                    apiResponseData.statusCode,
                    apiResponseData.messageText,
                    null,
                    apiResponseData.error
                )
            )
        }

        override fun onSucceed(apiResponseData: ApiResponseData<out ServiceFiltersResponse?>) {
            // Fails only when the response carries neither cars around nor service filters
            if (apiResponseData.model?.carsAround == null) {
                if (apiResponseData.model?.serviceFilters == null) {
                    // Unlike onFailed, no error is passed here, only the status code and message.
                    callback.onFailed(
                        ApiResponseData(
                            apiResponseData.statusCode,
                            apiResponseData.messageText,
                            null
                        )
                    )
                    return
                }
            }
            // Reached whenever at least one of carsAround or serviceFilters is present, so the
            // converter can get a model in which one of them is null.
            val taxiPositionAround: TaxiPositionAround =
                TaxiPositionConverter().converter(apiResponseData.model)
            callback.onSucceed(
                ApiResponseData(
                    apiResponseData.statusCode,
                    apiResponseData.messageText,
                    taxiPositionAround
                )
            )
        }
    }

    companion object {
        /**
         * Size that RideResponseCallback treats as an empty list.
         */
        private const val DEFAULT_VALUE = 0
    }

    fun submitRideFeedback(
        rideID: String,
        driverRating: Boolean,
        rideRating: Boolean,
        callback: ApiCallback<CancellationResponseV2?>,
    ) {
        // Goes to deleteRide with both flags as text. For example, driverRating true and
        // rideRating false send "1" and "0".
        enqueue(
            accountApi.deleteRide(
                rideID,
                if (driverRating) "1" else "0",
                if (rideRating) "1" else "0"
            ),
            callback
        )
    }

    fun fetchBookingDetails(callback: ApiCallback<ActiveRides?>) {
        // Both ids are null when no navigation model is set, and they are sent as they are.
        enqueue(
            accountApi.getActiveRides(
                DarbNavigation.navigationModel?.bookingRequestId,
                DarbNavigation.navigationModel?.partnerId
            ), callback
        )
    }

    fun fetchRideStatus(rideID: String, callback: ApiCallback<CancellationFine?>) {
        enqueue(accountApi.getCancellationFine(rideID), callback)
    }

    fun fetchRideInvoice(rideID: String, callback: ApiCallback<RideDetails?>) {
        enqueue(accountApi.getRideCustomerCall(rideID), callback)
    }

    fun fetchRideById(rideId: Int, callback: ApiCallback<RideListResponse?>) {
        enqueue(accountApi.getRidesHistory(rideId), callback)
    }

    fun fetchRideDetails(rideID: String, callback: ApiCallback<RideListResponse?>) {
        enqueue(accountApi.getRideHistory(rideID), callback)
    }

    fun fetchRideTracking(rideID: String, callback: ApiCallback<TaxiPosition2?>) {
        enqueue(locationApi.getTaxiPositionByRide(rideID), callback)
    }

    fun fetchNearbyTaxis(aroundMe: AroundMeDTO, callback: ApiCallback<TaxiPositionAround?>) {
        val newCallback = NearbyTaxisCallback(callback)
        // A missing radius, latitude or longitude falls back to zero. Destinations and navigation
        // ids are sent as they are, possibly null.
        enqueue(
            locationApi.getTaxiPositionsAroundMe(
                aroundMe.radius ?: 0f,
                aroundMe.latitude ?: 0.0,
                aroundMe.longitude ?: 0.0,
                aroundMe.destinationLat,
                aroundMe.destinationLng,
                bookingRequestId = DarbNavigation.navigationModel?.bookingRequestId,
                partnerId = DarbNavigation.navigationModel?.partnerId
            ), newCallback
        )
    }

    fun submitRating(revampedRatingDTO: RevampedRating, callback: ApiCallback<ResponseBody>) {
        // This is the only call here that builds authorized headers and passes them in.
        enqueue(feedbackApi.submitRating(RequestHeaders.getAuthorizedHeaders(), revampedRatingDTO), callback)
    }

    fun createRide(
        rideFields: Map<String, Any?>?,
        isScheduled: Boolean = false,
        callback: ApiCallback<RideStatusResponse?>,
    ) {
        val apiCallback = RideResponseCallback(callback)
        // A LinkedHashMap keeps insertion order, so form fields go out in the order they were set.
        // A key set again keeps its first place but takes the new value.
        val fields: MutableMap<String, Any?> = LinkedHashMap()
        fields["language"] = Locale.getDefault().toString()
        fields["gcm_id"] = AppPreferences.getRegistrationId()
        fields["advertising_id"] = AppPreferences.getAdvertisingId()
        fields["customer[email]"] = CustomerRepositoryImpl.getInstance().customer.email
        fields["re_offer_enabled"] = true
        val navigationModel = DarbNavigation.navigationModel
        if(navigationModel != null){
            if (null != navigationModel.bookingRequestId)
                fields["booking_request_id"] = navigationModel.bookingRequestId
            if (null != navigationModel.partnerId)
                fields["partner_id"] = navigationModel.partnerId
        }
        if (rideFields != null) {
            // The caller's fields come after the defaults and navigation ids and overwrite any
            // with the same name. For example, a caller's "language" replaces the locale.
            for ((key, value) in rideFields) {
                fields[key] = value
            }
        }
        // Set after rideFields, so a caller's value for this key is always replaced by false.
        fields["is_what_3_words"] = false
        val formBuilder = FormBody.Builder()
        for ((key, value) in fields) {
            // Every value is sent as text. A null value is left out of the form.
            if (value != null) formBuilder.add(key, value.toString())
        }
        val formBody = formBuilder.build()
        // pickup_time can come only from rideFields, which must give it as a String or null for
        // this cast to succeed.
        @Suppress("UNCHECKED_CAST") val pickupTime = fields["pickup_time"] as String?
        enqueue(if (pickupTime.isNullOrBlank() || !isScheduled) {
            trackingApi.requestRide(formBody)
        } else {
            trackingApi.requestScheduledRide(formBody)
        }, apiCallback)
    }
}
