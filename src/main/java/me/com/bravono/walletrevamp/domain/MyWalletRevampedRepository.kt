/*
 * Exposes the passenger service's wallet history and wallet enable calls as flows of ApiResult,
 * each wrapped by BaseRepository's callApi.
 */
package me.com.bravono.walletrevamp.domain

import apiresult.ApiResult
import datamanager.DataManager
import kotlinx.coroutines.flow.Flow
import me.com.bravono.models.WalletHistoryResponse
import me.com.bravono.onboarding.ui.base.BaseRepository
import okhttp3.ResponseBody

class MyWalletRevampedRepository(
    dataManager: DataManager,
) : BaseRepository(dataManager) {
    
    /**
     * The page number is passed through unchanged.
     */
    fun getCustomerWalletHistory(pageNumber: Int): Flow<ApiResult<WalletHistoryResponse>> =
        callApi { dataManager.getPassengerService().getNewCustomerWalletStatementHistoryV2(pageNumber) }
    
    
    /**
     * Used to update the wallet revamped option
     */
    fun updateIsCustomerWalletEnableOption(bodyParam: HashMap<String, String>): Flow<ApiResult<ResponseBody>> =
        callApi { dataManager.getPassengerService().setCustomerUseWalletNew(bodyParam) }
}
