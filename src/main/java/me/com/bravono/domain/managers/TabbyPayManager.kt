/*
 * Sends a "tabby" favourite-payment update and reports the result through TabbyListener, passing
 * the caller's token back unchanged.
 */
package me.com.bravono.domain.managers

import me.com.bravono.network.retrofit.api.ApiCallback
import me.com.bravono.network.retrofit.api.ApiResponseData
import me.com.bravono.network.retrofit.endpoints.TabbyPayEndpointV2
import okhttp3.ResponseBody

class TabbyPayManager {
    interface TabbyListener {
        fun onSuccess(token: String?)

        fun onFailure(token: String?, statusCode: Int)
    }

    fun fetchTabbyStatus(token: String?, listener: TabbyListener?) {
        // A null token or listener ends the call silently: no request is sent and no callback
        // runs. The token itself is never sent, only echoed to the listener.
        if (token == null || listener == null) return

        TabbyPayEndpointV2().updateFavoriteCardPayment("tabby", object : ApiCallback<ResponseBody?> {
            override fun onSucceed(apiResponseData: ApiResponseData<out ResponseBody?>) {
                listener.onSuccess(token)
            }

            override fun onFailed(apiResponseData: ApiResponseData<out ResponseBody?>) {
                listener.onFailure(token, apiResponseData.statusCode)
            }
        })
    }
}
