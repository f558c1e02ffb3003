package me.com.bravono.v2.ui.sideMenu.helpcenter.presenters

import helpcenter.SupportInboxResponse
import me.com.bravono.network.retrofit.api.ApiCallback
import me.com.bravono.network.retrofit.api.ApiResponseData
import me.com.bravono.v2.ui.sideMenu.helpcenter.interactors.SupportInboxInteractor
import views.ProgressView

/**
 * Loads one page of the support inbox for a screen; a failure goes to onFail with the server's
 * description.
 */
class SupportInboxPresenter2(
    private val view: ProgressView,
    private val interactor: SupportInboxInteractor
) {

    /** With showProgress, the screen's progress is shown until the answer arrives. */
    fun loadSupportInbox(showProgress: Boolean, page: Int) {
        if (showProgress) view.showProgress()
        interactor.getSupportInbox(page, object : ApiCallback<SupportInboxResponse> {
            override fun onSucceed(apiResponseData: ApiResponseData<out SupportInboxResponse>) {
                if (showProgress) view.dismissProgress()
                apiResponseData.model?.let { view.onSuccess(it) }
            }

            override fun onFailed(apiResponseData: ApiResponseData<out SupportInboxResponse>) {
                if (showProgress) view.dismissProgress()
                view.onFail(apiResponseData.error?.errorValue?.descriptionValue)
            }
        })
    }
}
