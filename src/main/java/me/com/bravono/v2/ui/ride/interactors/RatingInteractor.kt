/*
 * Sends a ride rating through RideEndpoints and turns the outcome into one of three callback
 * calls. A status of 403 goes to onUnauthorized, any other failure goes to onError with the
 * server's error description, and success goes to onSuccess.
 */
package me.com.bravono.v2.ui.ride.interactors

import annotations.PresenterKeep
import me.com.bravono.models.RevampedRating
import me.com.bravono.network.retrofit.api.ApiCallback
import me.com.bravono.network.retrofit.api.ApiResponseData
import me.com.bravono.network.retrofit.endpoints.RideEndpoints
import okhttp3.ResponseBody

    /**
     * Interactor for submitting ride ratings
     */
    @PresenterKeep
    class RatingInteractor() {

        interface RatingCallback {
            fun onSuccess()
            fun onError(errorMessage: String?)
            fun onUnauthorized()
        }

        /**
         * Submit rating via RideEndpoints
         */
        fun submitRating(revampedRatingDTO: RevampedRating, callback: RatingCallback) {
            RideEndpoints().submitRating(revampedRatingDTO, RatingResponseCallback(callback))
        }

        class RatingResponseCallback(private val callback: RatingCallback) :
            ApiCallback<ResponseBody> {
            override fun onFailed(apiResponseData: ApiResponseData<out ResponseBody>) {
                if (apiResponseData.statusCode == 403)
                    callback.onUnauthorized()
                else {
                    // If any step of the error chain is null, an empty string is passed instead,
                    // so onError never receives null from this class.
                    val errorMessage = apiResponseData.error?.errorValue?.descriptionValue ?: ""
                    callback.onError(errorMessage)
                }
            }

            override fun onSucceed(apiResponseData: ApiResponseData<out ResponseBody>) {
                callback.onSuccess()
            }
        }
    }
