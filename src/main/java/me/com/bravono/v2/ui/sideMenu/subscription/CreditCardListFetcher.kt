/*
 * Starts the credit-card list load for one area code, keeping uiState at EmptyState through a
 * fixed pause before the repository flow is collected.
 */
package me.com.bravono.v2.ui.sideMenu.subscription

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import me.com.bravono.onboarding.utlis.EmptyState

/**
 * Emits `EmptyState`, waits 1500 ms, then collects
 * `repository.getCreditCardTopUpConfigs(areaCode)` with a [CreditCardListCollector].
 */
class CreditCardListFetcher(
    private val viewModel: SubscriptionViewModel,
    private val areaCode: String,
) {
    suspend fun fetch(scope: CoroutineScope) {
        viewModel.uiState.emit(EmptyState)
        // This pause suspends rather than blocks, so if the caller is cancelled during it, the
        // repository is never queried.
        delay(1500L)
        viewModel.repository.getCreditCardList(areaCode)
            .collect(CreditCardListCollector(scope, viewModel))
    }
}
