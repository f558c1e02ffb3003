/*
 * Queries a status through TabbyPayEndpointV2's getTabbyStatus, passing along the TabbyStatus the
 * caller supplies, and reports the outcome through TabbyPayStatusCallback. On success the response
 * model is forwarded as nullable. On failure the response is ignored and the generic error string
 * from the application instance is sent instead. No state is kept, and each call creates a fresh
 * endpoint.
 */
package me.com.bravono.v2.ui.tabbyPay.interactors

import app.dto.TabbyStatus
import me.com.bravono.R
import me.com.bravono.application.EasyApp
import me.com.bravono.models.TabbyPayStatusResponse
import me.com.bravono.network.retrofit.api.ApiCallback
import me.com.bravono.network.retrofit.api.ApiResponseData
import me.com.bravono.network.retrofit.endpoints.TabbyPayEndpointV2

class TabbyPayStatusInteractor {

    interface TabbyPayStatusCallback {
        fun onTabbyPayStatusSuccess(model: TabbyPayStatusResponse?)
        fun onTabbyPayStatusFailure(message: String?)
    }

    /**
     * tabbyStatus goes to the endpoint unchanged. Building it from raw input is the caller's job,
     * as TabbyPayStatusPresenter does.
     */
    fun tabbyPayStatus(tabbyStatus: TabbyStatus, callback: TabbyPayStatusCallback) {

        TabbyPayEndpointV2().getTabbyStatus(tabbyStatus, object : ApiCallback<TabbyPayStatusResponse> {
            override fun onSucceed(responseData: ApiResponseData<out TabbyPayStatusResponse>) {
                callback.onTabbyPayStatusSuccess(responseData.model as TabbyPayStatusResponse?)
            }

            override fun onFailed(responseData: ApiResponseData<out TabbyPayStatusResponse>) {
                // The server's message is not shown; a generic error text is used instead
                val apiGenericMsg = EasyApp.getInstance().getString(R.string.em_api_generic_msg)
                callback.onTabbyPayStatusFailure(apiGenericMsg)
            }
        })
    }

}
