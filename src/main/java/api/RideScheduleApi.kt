/*
 * Retrofit declarations for requesting immediate and scheduled rides, and for reading, cancelling
 * and sharing rides. The two request endpoints return a Call, and the rest suspend and yield a
 * Response.
 */
package api

import app.velverel.CancelReasonsKeys
import app.velverel.VelveRelRequest
import me.com.bravono.infrastructure.network.response.ride.RideHistoryResponse
import me.com.bravono.infrastructure.network.response.ride.RideShare
import me.com.bravono.infrastructure.network.response.ride.RideStatusResponse
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import ride.cancel.CancelScheduleRideModel

interface RideScheduleApi {

    /**
     * The body is sent unchanged, so the caller must build and encode the RequestBody, and nothing
     * is sent until the Call is executed or enqueued.
     */
    @POST("ride-request/v2")
    fun requestRide(@Body body: RequestBody): Call<RideStatusResponse>

    @GET("ride-schedule/cancel-reasons/{ride_id}")
    suspend fun getCancelReasons(@Path("ride_id") rideId: String): Response<CancelReasonsKeys>

    /**
     * Sends a PATCH whose body is the VelveRelRequest, serialized by the converter the Retrofit
     * instance is built with.
     */
    @PATCH("ride-schedule/cancel")
    suspend fun cancelRide(@Body velveRelRequest: VelveRelRequest): Response<CancelScheduleRideModel>

    @POST("ride-schedule/request/v2")
    fun requestScheduledRide(@Body body: RequestBody): Call<RideStatusResponse>

    @GET("ride-schedule/{ride_id}")
    suspend fun getScheduledRide(@Path("ride_id") rideId: String): Response<RideHistoryResponse>

    @GET("api/v1/rides/{ride_id}/share")
    suspend fun getRideShare(@Path("ride_id") rideId: String): Response<RideShare>
}
