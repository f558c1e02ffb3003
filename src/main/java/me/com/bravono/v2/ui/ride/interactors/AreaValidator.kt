/*
 * Wraps three asynchronous network lookups, each of which turns an endpoint's ApiCallback into a
 * listener or ArgsCallback supplied by the caller. Fare estimates go through the FareRateEndpoint
 * given to the constructor. loadArea and fetchNearbyTaxis instead build a new endpoint on every
 * call, so the endpoint is the only state kept between calls. Each success hands the response
 * model onward, and each failure is turned into a status code (plus an exception in one case) with
 * a null result.
 */
package me.com.bravono.v2.ui.ride.interactors

import com.google.android.gms.maps.model.LatLng
import app.dto.AroundMeDTO
import app.dto.FareRateDTO
import me.com.bravono.infrastructure.network.exception.DeepLinkExpiredException
import me.com.bravono.infrastructure.network.response.ride.RideEstimateResponse
import me.com.bravono.models.Area
import me.com.bravono.models.TaxiPositionAround
import me.com.bravono.network.retrofit.api.ApiCallback
import me.com.bravono.network.retrofit.api.ApiResponseData
import me.com.bravono.network.retrofit.endpoints.FareRateEndpoint
import me.com.bravono.network.retrofit.endpoints.RideEndpoints
import me.com.bravono.network.retrofit.endpoints.TopUpConfigEndpoint
import me.com.bravono.ridehailing.utils.ArgsCallback
import me.com.bravono.v2.common.model.AddressV2
import me.com.bravono.v2.ui.ride.fragments.FulfillmentType
import app.navigation.DarbNavigation

/**
 * Looks up areas, requests ride fare estimates and fetches taxis around a position.
 */
class AreaValidator(private val fareEstimateEndpointV2: FareRateEndpoint) {

    /**
     * Implemented by callers of loadArea; which method fires depends on the lookup's outcome, as
     * traced in the callback below.
     */
    interface AreaLookupListener {
        fun onNoArea()
        fun onError()
        fun onAreaLoaded(area: Area)
    }

    fun loadArea(geohash: String, callback: AreaLookupListener) {
        // A new endpoint per lookup, so nothing carries over between calls.
        val topUpConfigEndpoint = TopUpConfigEndpoint()

        topUpConfigEndpoint.getAreaByGeoHash(geohash, object : ApiCallback<Any> {
            override fun onFailed(apiResponseData: ApiResponseData<out Any>) {
                // A status code of -1 is reported as "no area"; every other failure goes to
                // onError, so each lookup ends in exactly one listener call.
                if (apiResponseData.statusCode == -1) {
                    callback.onNoArea()
                } else {
                    callback.onError()
                }
            }

            override fun onSucceed(apiResponseData: ApiResponseData<out Any>) {
                // A null model becomes a default Area(), so onAreaLoaded never receives null; a
                // non-null model must be an Area or the cast throws.
                val area = apiResponseData.model as Area?
                callback.onAreaLoaded(area ?: Area())
            }
        })
    }

    fun requestRideFareEstimate(
        areaCode: String,
        pickup: AddressV2,
        destination: AddressV2,
        callback: ArgsCallback<ApiResponseData<RideEstimateResponse>>
    ) {
        // The estimate is always requested as on-demand fulfilment, from the pickup and
        // destination coordinates, with areaCode passed through unchanged.
        val fareRate = FareRateDTO(
            areaCode,
            pickup.latitude,
            pickup.longitude,
            destination.latitude,
            destination.longitude,
            FulfillmentType.ON_DEMAND.value
        )

        // On success the callback gets the response's model rather than the outer response; on
        // failure it gets a null result and the status code.
        fareEstimateEndpointV2.getFareRates(fareRate, object : ApiCallback<ApiResponseData<RideEstimateResponse>> {
            override fun onFailed(apiResponseData: ApiResponseData<out ApiResponseData<RideEstimateResponse>>) {
                callback.acceptWithArgs(null, apiResponseData.statusCode)
            }
            override fun onSucceed(apiResponseData: ApiResponseData<out ApiResponseData<RideEstimateResponse>>) {
                callback.acceptWithArgs(apiResponseData.model)
            }
        })
    }

    fun fetchNearbyTaxis(
        position: LatLng,
        radius: Float,
        destination: LatLng?,
        callback: ArgsCallback<TaxiPositionAround>
    ) {
        // Built fresh per call, like the endpoint in loadArea.
        val rideEndpoints = RideEndpoints()
        // Destination is optional; when it is null, both destination fields are null and only the
        // position and radius describe the search.
        val aroundMeDto = AroundMeDTO(
            radius = radius,
            latitude = position.latitude,
            longitude = position.longitude,
            destinationLat = destination?.latitude,
            destinationLng = destination?.longitude
        )
        
        rideEndpoints.fetchNearbyTaxis(aroundMeDto, object : ApiCallback<TaxiPositionAround?> {
            override fun onFailed(apiResponseData: ApiResponseData<out TaxiPositionAround?>) {
                // Rejections flagged by the status and error code are reported as an expired deep link
                val isDarbRejection: Boolean = DarbNavigation.isDarbRejection(
                    apiResponseData.statusCode,
                    apiResponseData.error?.codeValue
                )
                if (isDarbRejection) {
                    // The extra exception argument lets the caller tell this case apart from the
                    // generic failure below, which carries only the status code.
                    callback.acceptWithArgs(null, apiResponseData.statusCode, DeepLinkExpiredException())
                } else {
                    callback.acceptWithArgs(null, apiResponseData.statusCode)
                }
            }

            override fun onSucceed(apiResponseData: ApiResponseData<out TaxiPositionAround?>) {
                // The model type is nullable, so the callback may receive null even on success.
                callback.acceptWithArgs(apiResponseData.model)
            }
        })
    }
}
