/*
 * Declares the Retrofit endpoints for payment cards and checkout: list a driver's cards, set a
 * default card, delete a card, start a payment and check its status. Each one is a suspend call
 * that returns a Retrofit Response. Callers therefore have to check for success and read the body
 * themselves.
 */
package me.com.veldanex.data.datasource.remote

import me.com.veldanex.domain.model.CardDetail
import me.com.veldanex.domain.model.CreateCheckoutRequest
import me.com.veldanex.domain.model.CreateCheckoutResponse
import me.com.veldanex.domain.model.PayStatusRequest
import me.com.veldanex.domain.model.PayStatusResponse

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface VeldaNexService {
    /**
     * With encoded = true the id goes into the path exactly as given, without URL-encoding. A
     * slash or reserved character in the id would change the path.
     */
    @GET("payments/cards/{driver_id}")
    suspend fun fetchVeldaNexCards(
        @Path("driver_id", encoded = true) driverId: String
    ): Response<@JvmSuppressWildcards List<CardDetail>>

    @PUT("payments/set-card-as-default/{card_id}")
    suspend fun setDefaultVeldaNexCard(
        @Path("card_id", encoded = true) cardId: String,
    ): Response<@JvmSuppressWildcards CardDetail>

    @DELETE("payments/card/{card_id}")
    suspend fun deleteVeldaNexCard(
        @Path("card_id", encoded = true) cardId: String,
    ): Response<@JvmSuppressWildcards CardDetail>

    @POST("payments/pay")
    suspend fun createCheckout(
        @Body
        request: CreateCheckoutRequest,
    ): Response<@JvmSuppressWildcards CreateCheckoutResponse>

    @POST("payments/pay-status")
    suspend fun veldaNexStatus(
        @Body
        request: PayStatusRequest
    ): Response<@JvmSuppressWildcards PayStatusResponse>
}
