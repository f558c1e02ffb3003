/*
 * Sends the wallet-enable flag to the repository and hands each result to
 * UpdateWalletEnableOptionCollector.
 */
package me.com.bravono.walletrevamp.ui

import me.com.bravono.infrastructure.repository.CustomerRepositoryImpl
import me.com.bravono.onboarding.utlis.EmptyState

internal suspend fun MyWalletViewModel.updateWalletEnableOptionRequest(
    useWallet: Boolean,
    customerRepository: CustomerRepositoryImpl
) {
    // EmptyState is emitted first, so the collector's IdleState or error replaces it once the call
    // ends.
    errorEvents.emit(EmptyState)
    repository.updateIsCustomerWalletEnableOption(getWalletParams(useWallet)).collect(UpdateWalletEnableOptionCollector(this, useWallet, customerRepository))
}
