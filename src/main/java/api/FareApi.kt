/*
 * Retrofit declarations for a single fare-estimate endpoint. One form is a Call that the caller
 * must execute or enqueue, and the other is a suspend form that takes extra optional filters.
 */
package api

import me.com.bravono.infrastructure.network.response.ride.RideEstimateResponse
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface FareApi {
    /**
     * Omitting matrix sends matrix=true, while the area code and all four coordinates are always
     * required.
     */
    @GET("taximeter/fare-estimate/v2")
    fun getFareRates(
        @Query("area_code") areaCode: String,
        @Query("pickup_lat") pickupLat: Double,
        @Query("pickup_lng") pickupLng: Double,
        @Query("destination_lat") destinationLat: Double,
        @Query("destination_lng") destinationLng: Double,
        @Query("matrix") matrix: Boolean = true
    ): Call<RideEstimateResponse>

    /**
     * A null fulfillmentType, bookingRequestId or partnerId leaves that parameter out of the URL.
     * Non-2xx replies arrive inside the Response instead of being thrown.
     */
    @GET("taximeter/fare-estimate/v2")
    suspend fun getFareEstimates(
            @Query("area_code") areaCode: String,
            @Query("pickup_lat") pickupLat: Double,
            @Query("pickup_lng") pickupLng: Double,
            @Query("destination_lat") destinationLat: Double,
            @Query("destination_lng") destinationLng: Double,
            @Query("matrix") matrix: Boolean = true,
            @Query("fulfillment_type") fulfillmentType: String? = null,
            @Query("booking_request_id") bookingRequestId: String?,
            @Query("partner_id") partnerId: String?
    ): Response<RideEstimateResponse>
}
