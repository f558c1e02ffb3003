/*
 * Gives the revamped top-up flow card configurations for an area and HyperPay recurring payments,
 * both as ApiResult flows from callApi, and persists HyperPay card records.
 */
package me.com.bravono.walletrevamp.domain

import apiresult.ApiResult
import datamanager.DataManager
import hyperpay.HyperPaymentRequest
import kotlinx.coroutines.flow.Flow
import me.com.bravono.infrastructure.database.HyperPayCardRecord
import me.com.bravono.models.HyperPayRecurringResponse
import me.com.bravono.onboarding.ui.base.BaseRepository
import me.com.bravono.presentation.account.wallet.topuptelco.selectTopupType.CreditCardTopUpConfig

class WalletTopUpAmountRevampedRepository(
    dataManager: DataManager,
) : BaseRepository(dataManager) {
    
    fun getCustomerCardConfigurations(areaCode: String): Flow<ApiResult<CreditCardTopUpConfig>> =
        callApi { dataManager.getPassengerService().getNewCustomerCardConfigs(areaCode) }
    
    fun getNewHyperPayRecurring(hyperPaymentRequest: HyperPaymentRequest): Flow<ApiResult<HyperPayRecurringResponse>> =
        callApi { dataManager.getPassengerService().getNewHyperPayRecurring(hyperPaymentRequest) }
    
    /**
     * Unlike the two calls above, this does not go through callApi: it writes the records directly
     * on the calling thread and returns nothing.
     */
    fun saveHyperPayRecords(hyperPayRecords:List<HyperPayCardRecord>) {
        HyperPayCardRecord.saveRecords(hyperPayRecords)
    }
}
