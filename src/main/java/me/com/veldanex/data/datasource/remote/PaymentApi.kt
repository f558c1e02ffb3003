/*
 * Declares the Retrofit endpoints for payments. Two POST request bodies start a checkout and query
 * a payment's status, and a GET fetches the card list for a driver id.
 */
package me.com.veldanex.data.datasource.remote

import me.com.veldanex.domain.model.CardDetail
import me.com.veldanex.domain.model.CreateCheckoutRequest
import me.com.veldanex.domain.model.CreateCheckoutResponse
import me.com.veldanex.domain.model.PayStatusRequest
import me.com.veldanex.domain.model.PayStatusResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface PaymentApi {

    @POST("payments/pay")
    suspend fun createCheckout(
        @Body request: CreateCheckoutRequest
    ): Response<CreateCheckoutResponse>

    @POST("payments/pay-status")
    suspend fun getPayStatus(
        @Body request: PayStatusRequest
    ): Response<PayStatusResponse>

    /**
     * encoded = true inserts driverId into the path as given, without URL encoding, so it must
     * already be path-safe.
     */
    @GET("payments/cards/{driver_id}")
    suspend fun getCards(
        @Path("driver_id", encoded = true) driverId: String
    ): Response<List<CardDetail>>
}
