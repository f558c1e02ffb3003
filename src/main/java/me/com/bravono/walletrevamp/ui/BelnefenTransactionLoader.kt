/*
 * Emits EmptyState unconditionally, then suspends while each transaction result goes to a
 * BelnefenTransactionCollector.
 */
package me.com.bravono.walletrevamp.ui

import kotlinx.coroutines.CoroutineScope
import me.com.bravono.onboarding.utlis.EmptyState

suspend fun MyWalletViewModel.collectBelnefenTransactions(scope: CoroutineScope) {
    errorEvents.emit(EmptyState)
    repository.getBelnefenTransaction().collect(BelnefenTransactionCollector(scope, this))
}
