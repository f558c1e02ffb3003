package me.com.bravono.v3.postacceptance.presentation.viewmodels

/**
 * Emits a single Unit on cancelFlow and does nothing else.
 */
internal suspend fun PostAcceptanceViewModel.emitVoucherDetails() {
    cancelFlow.emit(Unit)
}
