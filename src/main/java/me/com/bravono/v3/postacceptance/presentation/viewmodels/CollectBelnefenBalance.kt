/*
 * Sets shareDialogState to true before the fetch starts, then hands each Belnefen balance result
 * to a BelnefenBalanceCollector.
 */
package me.com.bravono.v3.postacceptance.presentation.viewmodels

import kotlinx.coroutines.CoroutineScope

internal suspend fun PostAcceptanceViewModel.collectBelnefenBalance(belnefenNumber: String, scope: CoroutineScope) {
    shareDialogState.value = true
    repository.getBelnefenBalance(belnefenNumber).collect(BelnefenBalanceCollector(this, belnefenNumber, scope))
}
