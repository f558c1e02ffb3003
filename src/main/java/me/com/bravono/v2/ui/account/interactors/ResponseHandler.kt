/*
 * Adapts the network ApiCallback to AccountInteractor.Callback, dropping the response data so only
 * success or failure reaches the caller.
 */
package me.com.bravono.v2.ui.account.interactors

import me.com.bravono.network.retrofit.api.ApiCallback
import me.com.bravono.network.retrofit.api.ApiResponseData

import okhttp3.ResponseBody

class ResponseHandler(private val callback: AccountInteractor.Callback) : ApiCallback<ResponseBody?> {

    override fun onSucceed(apiResponseData: ApiResponseData<out ResponseBody?>) {
        callback.onSuccess()
    }

    override fun onFailed(apiResponseData: ApiResponseData<out ResponseBody?>) {
        callback.onFailure()
    }
}
