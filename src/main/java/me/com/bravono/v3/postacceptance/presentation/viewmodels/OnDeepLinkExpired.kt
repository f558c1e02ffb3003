/*
 * Emits on cancelFlow first and on deepLinkExpired second.
 */
package me.com.bravono.v3.postacceptance.presentation.viewmodels

internal suspend fun PostAcceptanceViewModel.onDeepLinkExpired() {
    cancelFlow.emit(Unit)
    deepLinkExpired.emit(Unit)
}
