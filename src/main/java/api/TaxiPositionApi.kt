/*
 * Retrofit declarations for taxi positions, covering both the taxi tracked for one ride and the
 * taxis around a point in a service area. Each lookup exists as a Call that the caller executes
 * and as a suspend variant that returns a Response.
 */
package api

import me.com.bravono.infrastructure.network.response.driver.ServiceFiltersResponse
import me.com.bravono.models.TaxiPosition2
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface TaxiPositionApi {

    /**
     * Uses the same endpoint and query as getTaxiPosition, and only the calling style differs.
     */
    @GET("taxi-position/v2")
    fun getTaxiPositionByRide(@Query("ride_id") rideId: String): Call<TaxiPosition2>

    @GET("taxi-position/v2")
    suspend fun getTaxiPosition(@Query("ride_id") rideId: String): Response<TaxiPosition2>

    /**
     * The leading slash makes Retrofit resolve this path from the base URL's host root, dropping
     * any path part of the base URL. Null destination coordinates, booking id or partner id are
     * omitted from the query.
     */
    @GET("/taxi-position/service-area/v1")
    fun getTaxiPositionsAroundMe(@Query("radius") radius: Float,
                                 @Query("latitude") latitude: Double,
                                 @Query("longitude") longitude: Double,
                                 @Query("destination_lat") destinationLatitude: Double?,
                                 @Query("destination_lng") destinationLongitude: Double?,
                                 @Query("dynamic_eta") dynamicEta: Boolean = false,
                                 @Query("booking_request_id") bookingRequestId: String?,
                                 @Query("partner_id") partnerId: String?
    ): Call<ServiceFiltersResponse>

    /**
     * Here dynamicEta defaults to null and is then omitted, whereas the Call variant sends
     * dynamic_eta=false by default. The two flow flags are sent as false unless the caller passes
     * null.
     */
    @GET("/taxi-position/service-area/v1")
    suspend fun getTaxiPositionsAroundMePostAcceptance(@Query("radius") radius: Float,
                                                       @Query("latitude") latitude: Double,
                                                       @Query("longitude") longitude: Double,
                                                       @Query("destination_lat") destinationLatitude: Double?,
                                                       @Query("destination_lng") destinationLongitude: Double?,
                                                       @Query("skip_rcrc_flow") skipRcrcFlow: Boolean? = false,
                                                       @Query("rcrc_proxy_service_flow") rcrcProxyServiceFlow: Boolean? = false,
                                                       @Query("dynamic_eta") dynamicEta: Boolean? = null,
                                                       @Query("booking_request_id") bookingRequestId: String?,
                                                       @Query("partner_id") partnerId: String?
    ): Response<ServiceFiltersResponse>
}
