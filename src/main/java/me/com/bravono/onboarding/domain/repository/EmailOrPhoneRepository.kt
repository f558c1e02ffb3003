/*
 * Exposes passenger-service calls for creating a temporary JWT session, looking up an account by
 * email and logging in, each as a Flow of ApiResult. Every method runs its call through
 * BaseRepository's apiCallService and re-emits that flow, and nothing starts until the returned
 * flow is collected.
 */
package me.com.bravono.onboarding.domain.repository

import app.dto.TemporarySession
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import me.com.bravono.infrastructure.network.response.customer.LoginResponse
import account.AccountResponse
import me.com.bravono.onboarding.ui.base.BaseRepository
import app.phone.ApiResult
import session.JwtSessionModel
import app.di.AppComponent
import java.util.HashMap

class EmailOrPhoneRepository(dataManager: AppComponent) : BaseRepository(dataManager) {

    fun createJWTSession(bodyParam: TemporarySession): Flow<ApiResult<JwtSessionModel>> = flow {
        emitAll(apiCallService { dataManager.getPassengerService().createTemporarySession(bodyParam) })
    }

    /**
     * A null email is passed unchanged to findCustomerByEmail, and the result type also allows a
     * null account.
     */
    fun findAccountByEmail(email: String?): Flow<ApiResult<AccountResponse?>> = flow {
        emitAll(apiCallService { dataManager.getPassengerService().findCustomerByEmail(email) })
    }

    fun postLogin(bodyParam: HashMap<String, String>): Flow<ApiResult<LoginResponse>> = flow {
        emitAll(apiCallService { dataManager.getPassengerService().createSession(bodyParam) })
    }
}
