/*
 * Passes each wallet history result straight to handleWalletHistory; loadCustomerWalletHistory
 * drops stale pages before they reach this collector.
 */
package me.com.bravono.walletrevamp.ui

import app.phone.ApiResult
import kotlinx.coroutines.flow.FlowCollector
import me.com.bravono.models.WalletDetailsV2

// File: CustomerWalletHistoryCollector.kt
class CustomerWalletHistoryCollector(
    private val viewModel: MyWalletViewModel
) : FlowCollector<ApiResult<WalletDetailsV2>> {

    override suspend fun emit(value: ApiResult<WalletDetailsV2>) {
        viewModel.handleWalletHistory(value)
    }
}
