/*
 * Feeds the balance fetch into a wallet collector built from the given wallet and retry count.
 * collectLatest cancels the handling of an older emission when a newer one arrives.
 */
package me.com.bravono.v3.postacceptance.presentation.viewmodels

import kotlinx.coroutines.flow.collectLatest
import me.com.bravono.v2.common.model.Wallet

internal suspend fun PostAcceptanceViewModel.collectBalanceAndCache(walletBalanceAndValidation: Wallet?, retryCount: Int) {
    repository.fetchBalanceAndCache().collectLatest(walletBalanceCollector(walletBalanceAndValidation, retryCount))
}
