package me.com.bravono.v2.ui.report.presenters

import app.support.ContactUsResponse
import app.support.ReportAnIssueResponse
import me.com.bravono.network.retrofit.api.ApiCallback
import me.com.bravono.network.retrofit.api.ApiResponseData
import me.com.bravono.v2.ui.report.interactors.ReportAnIssueInteractor
import me.com.bravono.v2.ui.ride.activities.BaseRideActivity

/**
 * Reports an issue with a ride or an order; the screen hears onReportAnIssueSubmitted with the
 * desk's message, or onFail with the server's description.
 */
class ReportAnIssuePresenter(
    private val view: BaseRideActivity,
    private val interactor: ReportAnIssueInteractor
) {

    fun reportIssue(rideId: String, reason: String, isOrderIssue: Boolean) {
        view.showProgress()
        interactor.reportIssue(rideId, reason, isOrderIssue, object : ApiCallback<ContactUsResponse?> {
            override fun onSucceed(apiResponseData: ApiResponseData<out ContactUsResponse?>) {
                view.dismissProgress()
                view.onReportAnIssueSubmitted(ReportAnIssueResponse(apiResponseData.model?.data?.message ?: ""))
            }

            override fun onFailed(apiResponseData: ApiResponseData<out ContactUsResponse?>) {
                view.dismissProgress()
                view.onFail(apiResponseData.error?.errorValue?.descriptionValue)
            }
        })
    }
}
