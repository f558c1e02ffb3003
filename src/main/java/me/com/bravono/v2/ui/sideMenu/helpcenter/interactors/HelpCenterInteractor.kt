package me.com.bravono.v2.ui.sideMenu.helpcenter.interactors

import me.com.bravono.infrastructure.network.response.helpcenter.HelpCenterResponse
import me.com.bravono.network.retrofit.api.ApiCallback
import me.com.bravono.network.retrofit.endpoints.HelpCenterEndpoint

/**
 * Loads the help center's content for the ride screens.
 */
class HelpCenterInteractor {

    fun getHelpCenter(callback: ApiCallback<in HelpCenterResponse>) {
        HelpCenterEndpoint().getHelpCenter(callback)
    }
}
