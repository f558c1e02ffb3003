/*
 * Requests ride fare estimates for a pickup and a destination, and adapts the reply for a caller
 * that expects ApiResponseData of RideEstimateResponse. The DTO's area code and four coordinates
 * are sent as separate arguments. The private FareRateCallback sits between enqueue and the
 * caller. It rebuilds each response with the same status code and message.
 */
package me.com.bravono.network.retrofit.endpoints

import app.dto.FareRateDTO

import me.com.bravono.infrastructure.network.response.ride.RideEstimateResponse
import me.com.bravono.network.retrofit.api.ApiCallback
import me.com.bravono.network.retrofit.api.ApiCaller
import me.com.bravono.network.retrofit.api.ApiResponseData

class FareRateEndpoint : ApiCaller() {
    fun getFareRates(requestFareRateDTO: FareRateDTO, callback: ApiCallback<in ApiResponseData<RideEstimateResponse>>) {
        enqueue(
            customerApi.getFareRates(
                requestFareRateDTO.areaCode,
                requestFareRateDTO.pickupLat,
                requestFareRateDTO.pickupLng,
                requestFareRateDTO.destinationLat,
                requestFareRateDTO.destinationLng,
            ),
            FareRateCallback(callback)
        )
    }

    /**
     * Nests each reply so that the caller's model is itself an ApiResponseData. Because of this, a
     * caller can tell an error from a result only by the status code or by a null model.
     */
    private class FareRateCallback(
        private val callback: ApiCallback<in ApiResponseData<RideEstimateResponse>>,
    ) : ApiCallback<RideEstimateResponse> {

        @Suppress("UNCHECKED_CAST")
        override fun onSucceed(apiResponseData: ApiResponseData<out RideEstimateResponse>) {
            callback.onSucceed(
                ApiResponseData(
                    apiResponseData.statusCode,
                    apiResponseData.messageText,
                    apiResponseData as ApiResponseData<RideEstimateResponse>,
                ),
            )
        }

        // Failures are also delivered through onSucceed, without a model.
        override fun onFailed(apiResponseData: ApiResponseData<out RideEstimateResponse>) =
            callback.onSucceed(
                ApiResponseData(
                    apiResponseData.statusCode,
                    apiResponseData.messageText,
                    null,
                ),
            )
    }
}
