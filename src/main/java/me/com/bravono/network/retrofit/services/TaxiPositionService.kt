/*
 * Declares Retrofit endpoints for taxi positions: one ride's position by ride id, and the
 * positions in a service area around a point. Each endpoint comes in two forms: one returns a Call
 * that the caller must execute or enqueue, and the other is a suspend function that returns the
 * Response directly.
 */
package me.com.bravono.network.retrofit.services

import me.com.bravono.infrastructure.network.response.driver.ServiceFiltersResponse
import me.com.bravono.models.TaxiPosition2
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface TaxiPositionService {
    @GET("taxi-position/v2")
    fun getTaxiPosition(@Query("ride_id") rideId: String): Call<TaxiPosition2>

    @GET("taxi-position/v2")
    suspend fun getTaxiPositionPostAcceptance(@Query("ride_id") rideId: String): Response<TaxiPosition2>

    /**
     * The leading slash makes Retrofit resolve this path from the base URL's host root and drop
     * any path in the base URL, unlike the relative ride-position path. Null destination values
     * leave those query parameters out.
     */
    @GET("/taxi-position/service-area/v1")
    fun getTaxiPositionsAroundMe(
        @Query("radius") mapZoomRadius: Float,
        @Query("latitude") latitude: Double,
        @Query("longitude") longitude: Double,
        @Query("service_type") serviceType: String,
        @Query("destination_lat") destinationLat: Double?,
        @Query("destination_lng") destinationLng: Double?
    ): Call<ServiceFiltersResponse>

    @GET("/taxi-position/service-area/v1")
    suspend fun getTaxiPositionsAroundMePostAcceptance(
        @Query("radius") mapZoomRadius: Float,
        @Query("latitude") latitude: Double,
        @Query("longitude") longitude: Double,
        @Query("service_type") serviceType: String,
        @Query("destination_lat") destinationLat: Double?,
        @Query("destination_lng") destinationLng: Double?
    ): Response<ServiceFiltersResponse>
}
