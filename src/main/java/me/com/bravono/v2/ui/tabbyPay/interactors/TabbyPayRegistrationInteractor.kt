/*
 * Sends a registration request through TabbyPayEndpointV2's checkoutTabby call and converts its
 * two outcomes into TabbyPayRegistrationCallback calls. The caller, such as a presenter, receives
 * either a possibly null response model or a message string. Each call creates a new endpoint
 * object, and no state is kept between calls.
 */
package me.com.bravono.v2.ui.tabbyPay.interactors

import me.com.bravono.R
import me.com.bravono.application.EasyApp
import me.com.bravono.models.TabbyPayRegistrationResponse
import me.com.bravono.network.retrofit.api.ApiCallback
import me.com.bravono.network.retrofit.api.ApiResponseData
import me.com.bravono.network.retrofit.endpoints.TabbyPayEndpointV2

class TabbyPayRegistrationInteractor {

    /**
     * The caller implements this interface. The endpoint's onSucceed leads to the success method
     * and onFailed leads to the failure method.
     */
    interface TabbyPayRegistrationCallback {
        fun onTabbyPayRegistrationSuccess(model: TabbyPayRegistrationResponse?)
        fun onTabbyPayRegistrationFailure(message: String?)
    }

    fun tabbyPayRegisterUser(callback: TabbyPayRegistrationCallback) {

        TabbyPayEndpointV2().checkoutTabby(object : ApiCallback<TabbyPayRegistrationResponse> {
            override fun onSucceed(responseData: ApiResponseData<out TabbyPayRegistrationResponse>) {
                // The model is passed on as nullable, so a success with no parsed body reaches the
                // caller as null instead of failing here.
                callback.onTabbyPayRegistrationSuccess(responseData.model as TabbyPayRegistrationResponse?)
            }

            override fun onFailed(responseData: ApiResponseData<out TabbyPayRegistrationResponse>) {
                // The server's message is not shown; a generic error text is used instead
                val apiGenericMsg = EasyApp.getInstance().getString(R.string.em_api_generic_msg)
                callback.onTabbyPayRegistrationFailure(apiGenericMsg)
            }
        })
    }

}
