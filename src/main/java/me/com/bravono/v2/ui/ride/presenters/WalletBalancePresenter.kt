/*
 * Refreshes the wallet balance. It requests a report with today's date as both the start and the
 * end of the range, and copies any balance into the shared Wallet object; failed requests are
 * retried.
 */
package me.com.bravono.v2.ui.ride.presenters

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import me.com.bravono.models.WalletDetailsV2
import me.com.bravono.v2.common.model.Wallet
import me.com.bravono.v2.ui.dashboard.interactors.DashboardInteractor
import me.com.bravono.v2.ui.ride.interactors.RideReportInteractor

class WalletBalancePresenter(
    private val interactor: RideReportInteractor,
    private val balanceAndValidation: Wallet
) {

    companion object {
        private const val MAX_RETRIES = 2
    }

    fun refreshWalletBalance() {
        fetchWalletBalance(0)
    }

    private fun fetchWalletBalance(retryCount: Int) {

            // The date uses yyyy-MM-dd with Locale.US and is computed again on every retry.
            val formatter: DateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
            val currentDate = formatter.format(Date())

            interactor.fetchReport(currentDate, currentDate, object : DashboardInteractor.SummaryCallback {
                override fun onSuccess(response: WalletDetailsV2) {
                    val balance = response.getBalanceValue()
                    // A null balance leaves the Wallet unchanged.
                    if (balance != null) {
                        balanceAndValidation.setWalletBalance(balance)
                    }
                }

                override fun onError() {
                    // Retries while retryCount is at most MAX_RETRIES. With 2, errors at counts 0,
                    // 1 and 2 each trigger another fetch, so there are up to four requests in all.
                    if (retryCount <= MAX_RETRIES) {
                        fetchWalletBalance(retryCount + 1)
                    }
                }
            })
    }
}
