package me.com.bravono.v2.ui.sideMenu.helpcenter.presenters

import me.com.bravono.infrastructure.network.response.helpcenter.HelpCenterResponse
import me.com.bravono.network.retrofit.api.ApiCallback
import me.com.bravono.network.retrofit.api.ApiResponseData
import me.com.bravono.v2.ui.sideMenu.helpcenter.interactors.HelpCenterInteractor

/**
 * Loads the help center for a screen (the ride screens, the help centre) and hands it to
 * onHelpCenterLoaded; a failure goes to onFail with the server's description.
 */
class HelpCenterPresenter(
    private val view: View,
    private val interactor: HelpCenterInteractor
) {

    /** What the presenter reports back to its screen. */
    interface View {
        fun showProgress()
        fun dismissProgress()
        fun onHelpCenterLoaded(helpCenterResponse: HelpCenterResponse)
        fun onFail(message: String?)
    }

    /** With showProgress, the screen's progress is shown until the answer arrives. */
    fun getHelpCenter(showProgress: Boolean) {
        if (showProgress) view.showProgress()
        interactor.getHelpCenter(object : ApiCallback<HelpCenterResponse> {
            override fun onSucceed(apiResponseData: ApiResponseData<out HelpCenterResponse>) {
                if (showProgress) view.dismissProgress()
                apiResponseData.model?.let { view.onHelpCenterLoaded(it) }
            }

            override fun onFailed(apiResponseData: ApiResponseData<out HelpCenterResponse>) {
                if (showProgress) view.dismissProgress()
                view.onFail(apiResponseData.error?.errorValue?.descriptionValue)
            }
        })
    }
}
