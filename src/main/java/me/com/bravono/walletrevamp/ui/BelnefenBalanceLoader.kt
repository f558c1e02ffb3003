/*
 * Suspends until the repository's balance flow for the given number completes, handing every
 * result to a BelnefenBalanceCollector.
 */
package me.com.bravono.walletrevamp.ui

import kotlinx.coroutines.CoroutineScope

suspend fun MyWalletViewModel.collectBelnefenBalance(  scope: CoroutineScope,
    belnefenNumber: String
) {
    // Each balance result updates redeemAmount through BelnefenBalanceCollector.
    repository
        .getBelnefenBalance(belnefenNumber)
        .collect(BelnefenBalanceCollector(this, scope))
}
