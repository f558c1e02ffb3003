/*
 * Starts validateBelnefenNumberRequest in the caller's scope, so the validation runs in a new
 * coroutine and this function returns right away.
 */
package me.com.bravono.walletrevamp.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal fun MyWalletViewModel.validateBelnefenNumber(
    scope: CoroutineScope,
    belnefenNumber: String,
    isFromDeepLink: Boolean,
    balance: Int
) {
    scope.launch {
        validateBelnefenNumberRequest(belnefenNumber, isFromDeepLink, balance)
    }
}
