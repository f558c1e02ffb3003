/*
 * Wraps the passenger service's email password check in a cold flow of ApiResult, leaving timeout,
 * network and HTTP error handling to the apiCallService inherited from BaseRepository.
 */
package me.com.bravono.onboarding.domain.repository

import app.di.AppComponent
import app.password.VerifyPasswordModel
import app.phone.ApiResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import me.com.bravono.onboarding.ui.base.BaseRepository

class EnterPasswordRepository(dataManager: AppComponent) :
    BaseRepository(dataManager) {

    /**
     * The request runs only when the returned flow is collected, and again on each new collection.
     */
    fun verifyPassword(bodyParameters: HashMap<String, String>): Flow<ApiResult<VerifyPasswordModel>> =
        flow {
            emitAll(
                apiCallService {
                    dataManager.getPassengerService().verifyEmailPassword(bodyParameters)
                }
            )
        }
}
