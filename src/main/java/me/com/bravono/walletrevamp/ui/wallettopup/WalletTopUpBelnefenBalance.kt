/*
 * Emits EmptyState to clear any shown error, then streams the balance for the given number into a
 * collector built from the model and the calling scope.
 */
package me.com.bravono.walletrevamp.ui.wallettopup

import kotlinx.coroutines.CoroutineScope
import me.com.bravono.onboarding.utlis.EmptyState

internal suspend fun CoroutineScope.loadBelnefenBalance(
    model: WalletTopUpAmountViewModel,
    belnefenNumber: String,
) {
    model.errorEvents.emit(EmptyState)
    model.repository.getBelnefenBalance(belnefenNumber)
        .collect(WalletTopUpBelnefenBalanceCollector(model, this))
}
