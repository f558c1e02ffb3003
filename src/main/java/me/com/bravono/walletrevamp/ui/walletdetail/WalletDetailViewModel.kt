package me.com.bravono.walletrevamp.ui.walletdetail

import app.di.AppComponent
import me.com.bravono.infrastructure.network.connectivity.ConnectivityLiveData
import me.com.bravono.models.WalletTransactionV2
import me.com.bravono.onboarding.ui.base.BaseViewModel
import me.com.bravono.v2.common.utils.DateHelper

class WalletDetailViewModel(override val dataManager: AppComponent, val networkConnectionObserver: ConnectivityLiveData) : BaseViewModel(dataManager) {
    /**
     * Stays null until a caller assigns it. While it is null, getFormattedAmount returns null and the
     * other two getters hand null to DateHelper.
     */
    var transaction: WalletTransactionV2? = null
    fun getFormattedDate(): String? {
        return DateHelper.formatDayMonYear(transaction?.createdAt)
    }
    fun getFormattedAmount(): String? {
        return transaction?.formatValueOrNull(transaction?.currency)
    }
    fun getFormattedTime(): String? {
        return DateHelper.formatHourMinute(transaction?.createdAt)
    }
    /** Event 1 closes the screen (WalletDetailActivity.observeEvents). */
    fun onBackPressed() {
        sendEvent(1)
    }
    object TransactionType {
        const val TYPE_CREDIT = 1
        const val TYPE_DEBIT = 2
    }
}
