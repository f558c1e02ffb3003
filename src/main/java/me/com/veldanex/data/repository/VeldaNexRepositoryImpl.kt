/*
 * Serves the checkout, payment status and saved card calls by handing each one, as a lambda, to
 * the inherited serviceCall, which returns a Flow of NetworkResult. All three methods share one
 * PaymentApi held in the companion object. Callers obtain the repository through
 * getOrCreateInstance, which also fills that service field.
 */
package me.com.veldanex.data.repository

import app.payment.client.VeldaNexClient
import me.com.veldanex.data.datasource.remote.ApiHelper
import me.com.veldanex.data.datasource.remote.PaymentApi
import me.com.veldanex.domain.model.CardDetail
import me.com.veldanex.domain.model.CreateCheckoutRequest
import me.com.veldanex.domain.model.CreateCheckoutResponse
import me.com.veldanex.domain.model.PayStatusRequest
import me.com.veldanex.domain.model.PayStatusResponse
import app.network.result.NetworkResult
import kotlinx.coroutines.flow.Flow

class VeldaNexRepositoryImpl : ApiHelper(), VeldaNexRepository {
    override suspend fun createCheckout(request: CreateCheckoutRequest): Flow<NetworkResult<CreateCheckoutResponse>> {
        // Every call here reads veldaNexService, which is set only inside getOrCreateInstance;
        // using a repository before that has run throws on the uninitialized lateinit.
        return serviceCall { veldaNexService.createCheckout(request) }
    }

    override suspend fun veldaNexStatus(request: PayStatusRequest): Flow<NetworkResult<PayStatusResponse>> {
        return serviceCall {veldaNexService.getPayStatus(request) }
    }

    override suspend fun fetchVeldaNexCards(driverId: String): Flow<NetworkResult<List<CardDetail>>> {
        return serviceCall {veldaNexService.getCards(driverId) }
    }

    companion object {
        private lateinit var instance: VeldaNexRepository
        private lateinit var veldaNexService: PaymentApi
        /**
         * Synchronized so that two threads making the first call cannot both pass the check and
         * build separate instances. Later calls test only instance and return it without asking
         * the client again.
         */
        @Synchronized
        fun getOrCreateInstance(): VeldaNexRepository {
            if (!::instance.isInitialized) {
                instance = VeldaNexRepositoryImpl()
                veldaNexService = VeldaNexClient.getInstance().getVeldaNexApis()
            }
            return instance
        }
    }
}
