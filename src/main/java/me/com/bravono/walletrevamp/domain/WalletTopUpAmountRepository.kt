/*
 * Wraps the passenger-service calls used for wallet top-up in apiCallService, so each network
 * method returns a Flow of ApiResult rather than a raw Response. Card configuration for an area
 * code and recurring HyperPay payment creation are the top-up specific calls. storeHyperPayRecords
 * is the one method that makes no service call and returns nothing.
 */
package me.com.bravono.walletrevamp.domain

import app.di.AppComponent
import app.dto.HyperPaymentRequest
import app.belnefen.CountryConfigResponse
import app.belnefen.BelnefenBalanceResponse
import app.belnefen.BelnefenNumberResponse
import app.belnefen.BelnefenTransactionResponse
import app.belnefen.ValidateNumberRequest
import app.phone.ApiResult
import kotlinx.coroutines.flow.Flow
import me.com.bravono.infrastructure.database.HyperPayCardRecord
import me.com.bravono.models.HyperPaymentResponse
import me.com.bravono.onboarding.ui.base.BaseRepository
import me.com.bravono.presentation.account.wallet.topuptelco.selectTopupType.CreditCardTopUpConfig
import retrofit2.Response

/**
 * The Belnefen and country-config methods below make the same service calls as the matching methods
 * in MyWalletRepository.
 */
class WalletTopUpAmountRepository(
    dataManager: AppComponent
) : BaseRepository(dataManager) {

    /**
     * The config type is nullable, so a successful result may carry no configuration and callers
     * must handle null.
     */
    fun getCustomerCardConfigurations(
        areaCode: String
    ): Flow<ApiResult<CreditCardTopUpConfig?>> {
        return apiCallService {
            dataManager.getPassengerService().getCardConfigs(areaCode)
        }
    }

    fun getNewHyperPayRecurring(hyperPaymentRequest: HyperPaymentRequest): Flow<ApiResult<HyperPaymentResponse>> {
        return apiCallService {
            dataManager.getPassengerService().createRecurringPayment(hyperPaymentRequest)
        }
    }

    /**
     * Runs directly on the caller's thread, outside apiCallService, so any exception from
     * HyperPayCardRecord.replaceAll reaches the caller uncaught.
     */
    fun storeHyperPayRecords(hyperPayRecords: List<HyperPayCardRecord>) {
        HyperPayCardRecord.replaceAll(hyperPayRecords)
    }

    fun getBelnefenTransaction(): Flow<ApiResult<BelnefenTransactionResponse>> {
        return apiCallService { dataManager.getPassengerService().getBelnefenTransactions() }
    }


    fun getCountryConfig(countryCode:String): Flow<ApiResult<CountryConfigResponse>> {
        return apiCallService { dataManager.getPassengerService().getCountryConfig(countryCode) }
    }

    fun getBelnefenBalance(belnefenNumber:String): Flow<ApiResult<BelnefenBalanceResponse>>{
        return apiCallService { dataManager.getPassengerService().getBelnefenBalance(belnefenNumber) }
    }

    fun validateBelnefenNumber(validateNumberRequest: ValidateNumberRequest): Flow<ApiResult<BelnefenNumberResponse>>{
        // Generic type arguments are erased, so this cast checks only that the value is a
        // Response, and the body type is not checked until the body is used.
        return apiCallService { dataManager.getPassengerService().validateBelnefenPhone(validateNumberRequest) as Response<BelnefenNumberResponse> }
    }
}
