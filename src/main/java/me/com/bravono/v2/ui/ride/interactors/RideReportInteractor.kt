/*
 * Requests the wallet summary for a caller-given date range and reports it through
 * DashboardInteractor's SummaryCallback. The nested callback maps a failure to onError and a
 * success to onSuccess.
 */
package me.com.bravono.v2.ui.ride.interactors

import me.com.bravono.models.WalletDetailsV2
import me.com.bravono.network.retrofit.api.ApiCallback
import me.com.bravono.network.retrofit.api.ApiResponseData
import me.com.bravono.network.retrofit.endpoints.HistoryEndpoints
import me.com.bravono.v2.ui.dashboard.interactors.DashboardInteractor

/**
 * Interactor for fetching wallet reports for a date range
 */
class RideReportInteractor() {

    /**
     * Fetch the report through HistoryEndpoints
     */
    fun fetchReport(dateFrom: String, dateTo: String, callback: DashboardInteractor.SummaryCallback) {
        // The date strings are passed on without checks; fetchDailyReport in RideBillingInteractor
        // calls this endpoint with yyyy-MM-dd values.
        HistoryEndpoints().fetchDateRangeSummary(dateFrom, dateTo, DashboardReportResponseCallback(callback)
        )
    }

    class DashboardReportResponseCallback(private val callback: DashboardInteractor.SummaryCallback) :
        ApiCallback<WalletDetailsV2?> {

        override fun onFailed(apiResponseData: ApiResponseData<out WalletDetailsV2?>) {
            callback.onError()
        }

        override fun onSucceed(apiResponseData: ApiResponseData<out WalletDetailsV2?>) {
            // A missing body is replaced by WalletDetailsV2(null, null), the same fallback
            // RideBillingInteractor uses, so onSuccess never receives null.
            callback.onSuccess(
                apiResponseData.model ?: WalletDetailsV2(null, null)
            )
        }
    }


}
