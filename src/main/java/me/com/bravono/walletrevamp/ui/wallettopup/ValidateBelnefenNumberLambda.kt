/*
 * Launches requestBelnefenNumber in the receiver scope and returns at once; the request's lifetime
 * and cancellation follow that scope.
 */
package me.com.bravono.walletrevamp.ui.wallettopup

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Starts the Belnefen number validation in this scope
internal fun CoroutineScope.validateBelnefenNumber(
    model: WalletTopUpAmountViewModel,
    belnefenNumber: String,
    balance: Int
) {

    this.launch {
        me.com.bravono.walletrevamp.ui.wallettopup.requestBelnefenNumber(
            model,
            belnefenNumber,
            balance
        )
    }

}
