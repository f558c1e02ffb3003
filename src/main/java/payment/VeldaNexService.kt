/*
 * Wraps a repository with suspend calls for creating a checkout, querying payment status and
 * fetching cards by order id. getInstance must be called first, because it sets the lateinit
 * repository together with the single instance.
 */
package payment

import me.com.veldanex.data.repository.VeldaNexRepository
import me.com.veldanex.data.repository.VeldaNexRepositoryImpl
import me.com.veldanex.domain.model.CreateCheckoutRequest
import me.com.veldanex.domain.model.PayStatusRequest

class VeldaNexService {
    suspend fun createCheckout(request: CreateCheckoutRequest) =
        veldaNexRepository.createCheckout(request)

    suspend fun queryPayStatus(request: PayStatusRequest) =
        veldaNexRepository.veldaNexStatus(request)

    suspend fun fetchStatus(orderId: String) =
        veldaNexRepository.fetchVeldaNexCards(orderId)

    companion object {
        private lateinit var instance: VeldaNexService

        // @Synchronized makes the check and creation atomic, so concurrent first calls still yield
        // one instance.
        @Synchronized
        fun getInstance(): VeldaNexService {
            if (!::instance.isInitialized) {
                instance = VeldaNexService()
                veldaNexRepository = VeldaNexRepositoryImpl.getOrCreateInstance()
            }
            return instance
        }

        private lateinit var veldaNexRepository: VeldaNexRepository
    }
}
