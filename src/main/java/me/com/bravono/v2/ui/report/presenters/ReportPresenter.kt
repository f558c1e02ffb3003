package me.com.bravono.v2.ui.report.presenters

import app.support.ContactUsResponse
import me.com.bravono.network.retrofit.api.ApiCallback
import me.com.bravono.network.retrofit.api.ApiResponseData
import me.com.bravono.v2.ui.report.interactors.ReportInteractor
import reportrequest.ReportRequest
import reportview.ContactUsView

/** Submits a contact-us report and reports the outcome to the view. */
class ReportPresenter(
    private val view: ContactUsView,
    private val interactor: ReportInteractor
) {

    fun submit(request: ReportRequest) {
        view.showProgress()
        interactor.submit(request, object : ApiCallback<ContactUsResponse?> {
            override fun onSucceed(apiResponseData: ApiResponseData<out ContactUsResponse?>) {
                val response = apiResponseData.model
                if (response != null) {
                    view.onContactUsSuccess(response)
                } else {
                    view.onContactUsError(apiResponseData.error)
                }
            }

            override fun onFailed(apiResponseData: ApiResponseData<out ContactUsResponse?>) {
                view.onContactUsError(apiResponseData.error)
            }
        })
    }
}
