/*
 * Exposes the Belnefen endpoints of the passenger service as flows of ApiResult. Every method
 * wraps one service call in a flow builder that hands a lambda to the inherited apiCallService and
 * re-emits the flow it returns. No request goes out until the returned flow is collected, and each
 * new collection runs the builder again. All calls reach the service through the dataManager given
 * to the constructor, and no other state is kept here.
 */
package me.com.bravono.v3.belnefen.data.repository

import app.di.AppComponent
import app.belnefen.CountryConfigResponse
import app.belnefen.BelnefenBalanceResponse
import app.belnefen.BelnefenNumberResponse
import app.belnefen.BelnefenTransactionResponse
import app.belnefen.ValidateNumberRequest
import app.belnefen.ValidateOTPRequest
import app.belnefen.ValidateOTPResponse
import app.phone.ApiResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import me.com.bravono.onboarding.ui.base.BaseRepository

/**
 * dataManager is handed to BaseRepository, and the methods below read it back through the
 * inherited dataManager property.
 */
class BelnefenRepositoryImpl constructor(dataManager: AppComponent) :
    BaseRepository(dataManager), BelnefenRepository {

    /**
     * Returns the inherited dataManager, the component every method here uses to reach the
     * passenger service.
     */
    override fun getSource(): AppComponent = dataManager

    override fun observeAll(): Flow<ApiResult<BelnefenTransactionResponse>> {
        return flow {
            // emitAll forwards each value of apiCallService's flow in order and finishes when that
            // flow does, so the outer flow ends with it.
            emitAll(apiCallService {
                dataManager.getPassengerService()
                    .getBelnefenTransactions()
            })

        }
    }

    override fun observeByCode(countryCode: String): Flow<ApiResult<CountryConfigResponse>> {
        return flow {
            emitAll(apiCallService {
                dataManager.getPassengerService()
                    .getCountryConfig(countryCode = countryCode)
            })

        }
    }

    /**
     * This takes the same request type as validateBelnefenNumber but calls updateBelnefenAccount
     * instead of validateBelnefenPhone, so the two are not interchangeable.
     */
    override fun observeBySubmission(linkNumberRequest: ValidateNumberRequest): Flow<ApiResult<BelnefenNumberResponse>> {
        return flow {
            emitAll(apiCallService {
                dataManager.getPassengerService()
                    .updateBelnefenAccount(linkNumberRequest)
            })

        }
    }

    override fun observeResult(validateOTPRequest: ValidateOTPRequest): Flow<ApiResult<ValidateOTPResponse?>> {
        return flow {
            emitAll(apiCallService {
                dataManager.getPassengerService()
                    .validateBelnefenOtp(validateOTPRequest)!!
            })

        }
    }

    /**
     * belnefenNumber is passed to the service unchanged, with no check here for a blank value.
     */
    override fun observeById(belnefenNumber: String): Flow<ApiResult<BelnefenBalanceResponse>> {
        return flow {
            emitAll(apiCallService {
                dataManager.getPassengerService()
                    .getBelnefenBalance(belnefenNumber)
            })

        }
    }

    override fun observeRequest(validateNumberRequest: ValidateNumberRequest): Flow<ApiResult<BelnefenNumberResponse?>> {
        return flow {
            emitAll(apiCallService {
                // As in observeResult, the !! turns a null service reply into an exception instead
                // of a null result.
                dataManager.getPassengerService()
                    .validateBelnefenPhone(validateNumberRequest)!!
            })

        }
    }

}
