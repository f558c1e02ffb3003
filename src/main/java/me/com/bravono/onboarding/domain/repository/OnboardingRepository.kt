/*
 * Repository that exposes login as a Flow which sends the body map through the data manager's API
 * service. The call is wrapped by the base class's apiCall, and every Resource that apiCall
 * produces is forwarded.
 */
package me.com.bravono.onboarding.domain.repository

import data.DataManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import me.com.bravono.infrastructure.network.response.customer.CustomerResponse
import me.com.bravono.onboarding.ui.base.BaseRepository
import resource.Resource

class OnboardingRepository(dataManager: DataManager) : BaseRepository(dataManager) {

    fun postLogin(bodyParam: HashMap<String, String>): Flow<Resource<CustomerResponse>> = flow {
        // The flow is cold, so nothing is sent until it is collected, and each collection sends a
        // new login request.
        emitAll(apiCall(call = {
            dataManager.apiService().postLogin(
                bodyParam
            )
        }))
    }
}
