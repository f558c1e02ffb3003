/*
 * Sends a removal request through TabbyPayEndpointV2's removeTabbyPay and reports the result to a
 * TabbyPayRemoveCallback. On success the callback gets the response model, and on failure it gets
 * the response's messageText. Unlike the registration and status interactors, this one passes the
 * server-provided text to the caller unchanged.
 */
package me.com.bravono.v2.ui.tabbyPay.interactors

import me.com.bravono.models.TabbyPayRemoveResponse
import me.com.bravono.network.retrofit.api.ApiCallback
import me.com.bravono.network.retrofit.api.ApiResponseData
import me.com.bravono.network.retrofit.endpoints.TabbyPayEndpointV2

class TabbyPayRemoveInteractor {

    interface TabbyPayRemoveCallback {
        fun onTabbyPayRemoveSuccess(model: TabbyPayRemoveResponse?)
        fun onTabbyPayRemoveFailure(message: String?)
    }

    fun tabbyPayRemove(callback: TabbyPayRemoveCallback) {

        TabbyPayEndpointV2().removeTabbyPay(object : ApiCallback<TabbyPayRemoveResponse> {
            override fun onSucceed(responseData: ApiResponseData<out TabbyPayRemoveResponse>) {
                callback.onTabbyPayRemoveSuccess(responseData.model as TabbyPayRemoveResponse?)
            }

            override fun onFailed(responseData: ApiResponseData<out TabbyPayRemoveResponse>) {
                // The failure parameter is declared String?, so the caller must handle a missing
                // message.
                callback.onTabbyPayRemoveFailure(responseData.messageText)
            }
        })
    }

}
