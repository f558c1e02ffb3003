/*
 * Clears any shown error, then requests card configurations for the current area code and passes
 * each result to the card collector.
 */
package me.com.bravono.walletrevamp.ui.wallettopup

import me.com.bravono.domain.managers.AreaManager
import me.com.bravono.onboarding.utlis.EmptyState

internal suspend fun WalletTopUpAmountViewModel.loadCustomerCardConfigurations() {
    errorEvents.emit(EmptyState)
    val areaCode = AreaManager.getInstance().currentAreaCode
    repository.getCustomerCardConfigurations(areaCode)
        .collect(WalletTopUpCustomerCardCollector(this))
}
