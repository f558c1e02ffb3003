/*
 * Applies a wallet lookup result. On success a non-null balance is stored on the given Wallet, and
 * null data or balance leaves it unchanged. On failure, cacheWalletBalance is called with
 * retryCount + 1.
 */
package me.com.bravono.v3.postacceptance.presentation.viewmodels

import app.phone.ApiResult
import me.com.bravono.models.WalletDetailsV2
import me.com.bravono.v2.common.model.Wallet

fun PostAcceptanceViewModel.handleWalletBalanceResult(
    result: ApiResult<WalletDetailsV2>,
    walletBalanceAndValidation: Wallet,
    retryCount: Int
) {
    when (result) {
        is ApiResult.Success -> {
            result.readData()?.getBalanceValue()?.let {
                walletBalanceAndValidation.setWalletBalance(it)
            }
        }
        is ApiResult.Failure -> {
            cacheWalletBalance(
                walletBalanceAndValidation, retryCount + 1
            )
        }
    }
}
