/*
 * Fetches a ride's cancellation fine and its history details from RideEndpoints, reducing each
 * response to a simple callback value. FareResponseCallback reports the fine, or 0 when it is
 * absent, and maps failure to onFailure. RideHistoryResponseCallback takes the first entry of the
 * returned rides list, or an empty RideHistoryResponse when there is none, and wraps it in
 * RideHistory with the status code.
 */
package me.com.bravono.v2.ui.ride.interactors

import app.callback.ResultCallback2
import me.com.bravono.infrastructure.network.response.ride.RideHistoryResponse
import me.com.bravono.infrastructure.network.response.ride.RideListResponse
import me.com.bravono.models.CancellationFine
import me.com.bravono.models.RideHistory
import me.com.bravono.network.retrofit.api.ApiCallback
import me.com.bravono.network.retrofit.api.ApiResponseData
import me.com.bravono.network.retrofit.endpoints.RideEndpoints

/**
 * Interactor for ride history and cancellation fare requests
 */
class RideHistoryInteractor {

    interface FareCallback {
        fun onFare(fare: Float)
        fun onFailure()
    }

    /**
     * Fetch cancellation fare via RideEndpoints
     */
    fun fetchRideFare(rideId: String, callback: FareCallback) {
        // The fare comes from the ride status request, whose response is parsed as a
        // CancellationFine.
        RideEndpoints().fetchRideStatus(rideId, FareResponseCallback(callback))
    }

    class FareResponseCallback(private val callback: FareCallback) :
        ApiCallback<CancellationFine?> {
        override fun onFailed(
            apiResponseData: ApiResponseData<out CancellationFine?>
        ) {
            callback.onFailure()
        }

        override fun onSucceed(
            apiResponseData: ApiResponseData<out CancellationFine?>
        ) {
            // A missing model or fine gives 0f, so a zero fine and an empty response look the same
            // to the caller.
            callback.onFare(
                apiResponseData.model?.cancellationFine ?: 0f
            )
        }
    }

    /**
     * Fetch ride history details via RideEndpoints
     */
    fun fetchRideHistory(rideId: String, callback: ResultCallback2<RideHistory>) {
        RideEndpoints().fetchRideDetails(rideId, RideHistoryResponseCallback(callback))
    }

    class RideHistoryResponseCallback(private val callback: ResultCallback2<RideHistory>) :
        ApiCallback<RideListResponse?> {
        override fun onFailed(
            apiResponseData: ApiResponseData<out RideListResponse?>
        ) {
            // A failure forwards the HTTP status code and message text, rather than collapsing to
            // a bare error as the fare path does.
            callback.onError(
                apiResponseData.statusCode, apiResponseData.messageText
            )
        }

        override fun onSucceed(
            apiResponseData: ApiResponseData<out RideListResponse?>
        ) {
            // Only the first entry is used and any others are ignored. A null model, a null list
            // or an empty list yields a default RideHistoryResponse, so onResult is still called
            // with a RideHistory.
            val rideHistoryResponse: RideHistoryResponse =
                if (apiResponseData.model != null
                    && apiResponseData.model?.ridesHistory != null
                    && apiResponseData.model?.ridesHistory?.isNotEmpty() == true
                ) apiResponseData.model?.ridesHistory?.get(0) as RideHistoryResponse
                else RideHistoryResponse()
            // The status code is forwarded on success as well, so the caller sees it on both
            // paths.
            callback.onResult(
                RideHistory(rideHistoryResponse),
                apiResponseData.statusCode
            )
        }
    }

}
