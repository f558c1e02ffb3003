package me.com.bravono.network.retrofit.services

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

import me.com.bravono.infrastructure.network.response.ride.RideStatusResponse

import okhttp3.RequestBody

interface ZalneviaRideService {
    /**
     * Same request as ZalneviaPassengerService.postRideRequest, sent against this service's base URL.
     */
    @POST("ride-request/v2")
    fun postRideRequest(@Body requestWithCustomerRideForm: RequestBody): Call<RideStatusResponse>
}
