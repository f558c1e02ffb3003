package me.com.bravono.v2.ui.history.presenters

import historyview.HistoryView
import java.net.HttpURLConnection
import me.com.bravono.infrastructure.network.response.ride.RideListResponse
import me.com.bravono.models.RideHistory
import me.com.bravono.network.retrofit.api.ApiCallback
import me.com.bravono.network.retrofit.api.ApiResponseData
import me.com.bravono.v2.ui.history.interactors.RideHistoryInteractor

/**
 * Pages through the ride history for [HistoryView]. The first page shows the progress view and
 * reports failure through onHistoryError; later pages report it through onLoadError.
 */
class RideHistoryPresenter(
    private val view: HistoryView,
    private val interactor: RideHistoryInteractor
) {

    fun loadHistory(page: Int) {
        view.showProgress()
        interactor.fetchHistory(page, HistoryPageCallback(isFirstLoad = true))
    }

    fun loadMoreHistory(page: Int) {
        interactor.fetchHistory(page, HistoryPageCallback(isFirstLoad = false))
    }

    private inner class HistoryPageCallback(private val isFirstLoad: Boolean) : ApiCallback<RideListResponse?> {

        override fun onSucceed(apiResponseData: ApiResponseData<out RideListResponse?>) {
            view.dismissProgress()
            // A missing list is an empty page, which ends paging.
            val rides = apiResponseData.model?.ridesHistory.orEmpty().map { RideHistory(it) }
            view.onHistoryLoaded(ArrayList(rides))
        }

        override fun onFailed(apiResponseData: ApiResponseData<out RideListResponse?>) {
            view.dismissProgress()
            when {
                apiResponseData.statusCode == HttpURLConnection.HTTP_UNAUTHORIZED -> view.onSessionInvalid()
                isFirstLoad -> view.onHistoryError()
                else -> view.onLoadError()
            }
        }
    }
}
