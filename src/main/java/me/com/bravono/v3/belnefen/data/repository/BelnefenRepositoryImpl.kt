package me.com.bravono.v3.belnefen.data.repository

import app.di.AppComponent
import app.belnefen.CountryConfigResponse
import app.belnefen.BelnefenBalanceResponse
import app.belnefen.BelnefenNumberResponse
import app.belnefen.BelnefenTransactionResponse
import app.belnefen.ValidateNumberRequest
import app.belnefen.ValidateOTPRequest
import app.belnefen.ValidateOTPResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import me.com.bravono.onboarding.ui.base.BaseRepository

class BelnefenRepositoryImpl constructor(dataManager: AppComponent) :
    BaseRepository(dataManager), BelnefenRepository {

    override fun getDataSource(): AppComponent = dataManager

    /**
     * The flow is cold: no request is sent until it is collected, and each new collector sends the
     * request again.
     */
    override fun getBelnefenTransaction(): Flow<Resource<BelnefenTransactionResponse>> {
        return flow {
            // emitAll forwards every Resource that apiCallService emits for this call, in order,
            // to the collector.
            emitAll(apiCallService {
                dataManager.passengerService
                    .getBelnefenTransactions()
            })

        }
    }

    override fun getCountryConfig(countryCode: String): Flow<Resource<CountryConfigResponse>> {
        return flow {
            emitAll(apiCallService {
                dataManager.passengerService
                    .getCountryConfig(countryCode = countryCode)
            })

        }
    }

    /**
     * This takes the same request type as validateBelnefenNumber but calls updateBelnefenAccount
     * instead of validateBelnefenPhone, so the two are not interchangeable.
     */
    override fun linkBelnefenNumber(linkNumberRequest: ValidateNumberRequest): Flow<Resource<BelnefenNumberResponse>> {
        return flow {
            emitAll(apiCallService {
                dataManager.passengerService
                    .updateBelnefenAccount(linkNumberRequest)
            })

        }
    }

    override fun validateOTP(validateOTPRequest: ValidateOTPRequest): Flow<Resource<ValidateOTPResponse>> {
        return flow {
            emitAll(apiCallService {
                dataManager.passengerService
                    .validateBelnefenOtp(validateOTPRequest)
            })

        }
    }

    /**
     * belnefenNumber is passed to the service unchanged, with no check here for a blank value.
     */
    override fun getBelnefenBalance(belnefenNumber: String): Flow<Resource<BelnefenBalanceResponse>> {
        return flow {
            emitAll(apiCallService {
                dataManager.passengerService
                    .getBelnefenBalance(belnefenNumber)
            })

        }
    }

    override fun validateBelnefenNumber(validateNumberRequest: ValidateNumberRequest): Flow<Resource<BelnefenNumberResponse>> {
        return flow {
            emitAll(apiCallService {
                dataManager.passengerService
                    .validateBelnefenPhone(validateNumberRequest)
            })

        }
    }

}
