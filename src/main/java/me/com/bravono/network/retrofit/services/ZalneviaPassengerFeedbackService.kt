/*
 * Declares a Retrofit Call that posts a RevampedRating with caller-supplied headers and returns
 * the raw, unparsed response body.
 */
package me.com.bravono.network.retrofit.services

import me.com.bravono.models.RevampedRating
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST

interface ZalneviaPassengerFeedbackService {
    /**
     * Without a leading slash, ratings is appended to the base URL's path instead of replacing it.
     */
    @POST("ratings")
    fun postRevampedRating(
        @HeaderMap headers: Map<String, String>,
        @Body revampedRatingRequest: RevampedRating
    ): Call<ResponseBody>
}
