/*
 * Emits the given balance unchanged on redeemEvents.
 */
package me.com.bravono.walletrevamp.ui

internal suspend fun MyWalletViewModel.validateBelnefenBalance(balance: Int) {
    redeemEvents.emit(balance)
}
