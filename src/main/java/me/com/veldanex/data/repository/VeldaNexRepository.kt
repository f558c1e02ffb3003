package me.com.veldanex.data.repository

import app.network.result.NetworkResult
import kotlinx.coroutines.flow.Flow
import me.com.veldanex.domain.model.CardDetail
import me.com.veldanex.domain.model.CreateCheckoutRequest
import me.com.veldanex.domain.model.CreateCheckoutResponse
import me.com.veldanex.domain.model.PayStatusRequest
import me.com.veldanex.domain.model.PayStatusResponse

/**
 * Calls of the payment SDK's backend. Each returns a cold flow with one result: Success, Failure
 * (an HTTP error status, with its error body) or NetworkError (the call itself threw).
 */
interface VeldaNexRepository {

    suspend fun createCheckout(request: CreateCheckoutRequest): Flow<NetworkResult<CreateCheckoutResponse>>

    suspend fun veldaNexStatus(request: PayStatusRequest): Flow<NetworkResult<PayStatusResponse>>

    suspend fun fetchVeldaNexCards(driverId: String): Flow<NetworkResult<List<CardDetail>>>
}
