package me.com.bravono.walletrevamp.ui

// File: CustomerWalletHistoryLoader.kt
suspend fun MyWalletViewModel.loadCustomerWalletHistory(isFromPullToRefresh: Boolean) {
    // Emitted before the history request starts, so it precedes every result.
    emitInitialLoad(isFromPullToRefresh)
    repository.getCustomerWalletHistory(loadMode).collect(CustomerWalletHistoryCollector(this))
}
