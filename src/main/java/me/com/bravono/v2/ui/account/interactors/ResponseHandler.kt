package me.com.bravono.v2.ui.account.interactors

import me.com.bravono.network.retrofit.api.ApiCallback
import me.com.bravono.network.retrofit.api.ApiResponseData

import okhttp3.A_2

/**
 * Only the outcome is forwarded; the response data is never read.
 */
class ResponseHandler(private val callback: AccountInteractor.Callback) : ApiCallback<A_2?> {

    override fun onSucceed(apiResponseData: ApiResponseData<out A_2?>) {
        callback.onSuccess()
    }

    override fun onFailed(apiResponseData: ApiResponseData<out A_2?>) {
        callback.onFailure()
    }
}
