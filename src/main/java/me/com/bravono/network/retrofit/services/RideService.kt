/*
 * Declares the Retrofit endpoints under ride-schedule for fetching one scheduled ride, reading its
 * cancel reasons, sending a cancel, and posting a new scheduled request.
 */
package me.com.bravono.network.retrofit.services

import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.GET

import app.velverel.CancelReasonsKeys
import app.velverel.VelveRelRequest

import ride.cancel.CancelScheduleRideModel

import me.com.bravono.infrastructure.network.response.ride.RideHistoryResponse
import me.com.bravono.infrastructure.network.response.ride.RideStatusResponse

import okhttp3.RequestBody

interface RideService {

    /**
     * The riderId argument fills the ride_id path segment and is percent-encoded. A non-2xx reply
     * comes back as a Response with a null body, not as an exception.
     */
    @GET("ride-schedule/{ride_id}")
    suspend fun getScheduleRideDetail(
        @Path("ride_id") riderId: String
    ): Response<RideHistoryResponse>

    /**
     * Takes the same VelveRelRequest as ZalneviaPassengerService.velveRelFromPassenger, but the
     * reply parses as CancelScheduleRideModel.
     */
    @PATCH("ride-schedule/cancel")
    suspend fun velveRelFromPassenger(@Body form: VelveRelRequest): Response<CancelScheduleRideModel>

    /**
     * Scheduled-ride counterpart of ZalneviaPassengerService.getCancelReasons, with the same response
     * type.
     */
    @GET("ride-schedule/cancel-reasons/{ride_id}")
    suspend fun getCancelReasons(@Path("ride_id") rideID: String): Response<CancelReasonsKeys>

    /**
     * Returns a Call, so nothing is sent until it is executed or enqueued. The RequestBody skips
     * the converter, so the caller sets its content and media type.
     */
    @POST("ride-schedule/request/v2")
    fun postRideRequest(@Body body: RequestBody): Call<RideStatusResponse>

}
