package me.com.bravono.walletrevamp.ui

// File: CustomerWalletHistoryLoader.kt
suspend fun MyWalletViewModel.loadCustomerWalletHistory(isFromPullToRefresh: Boolean) {
    // Emitted before the history request starts, so it precedes every result.
    emitInitialLoad(isFromPullToRefresh)
    val requestedMode = loadMode
    val collector = CustomerWalletHistoryCollector(this)
    repository.getCustomerWalletHistory(requestedMode).collect {
        // A next page answered after a refresh went back to the first page is dropped.
        if ((requestedMode == MyWalletViewModel.FIRST_PAGE) == (loadMode == MyWalletViewModel.FIRST_PAGE)) {
            collector.emit(it)
        }
    }
}
