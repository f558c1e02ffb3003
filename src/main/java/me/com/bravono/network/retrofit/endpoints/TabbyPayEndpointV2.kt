/*
 * Handles checkout, status lookup and removal for one payment method, plus changing the favourite
 * payment method. Each call is enqueued on accountApi with the caller's callback unchanged.
 */
package me.com.bravono.network.retrofit.endpoints

import app.dto.TabbyCheckout
import app.dto.TabbyStatus

import java.util.Locale

import me.com.bravono.models.TabbyPayRegistrationResponse
import me.com.bravono.models.TabbyPayRemoveResponse
import me.com.bravono.models.TabbyPayStatusResponse
import me.com.bravono.network.retrofit.api.ApiCallback
import me.com.bravono.network.retrofit.api.ApiCaller

import okhttp3.ResponseBody

class TabbyPayEndpointV2 : ApiCaller() {
    fun removeTabbyPay(callback: ApiCallback<in TabbyPayRemoveResponse>) {
        enqueue(accountApi.removeTabbyPay(), callback)
    }

    fun checkoutTabby(callback: ApiCallback<in TabbyPayRegistrationResponse>) {
        enqueue(
            accountApi
                .checkoutTabby(
                    TabbyCheckout(Locale.getDefault().language.toString())
                )
            , callback)
    }

    fun getTabbyStatus(tabbyStatus: TabbyStatus, callback: ApiCallback<in TabbyPayStatusResponse>) {
        enqueue(accountApi.getTabbyStatus(tabbyStatus), callback)
    }

    fun updateFavoriteCardPayment(paymentMethod: String, callback: ApiCallback<in ResponseBody>) {
        enqueue(accountApi.updateFavoriteCardPayment(paymentMethod), callback)
    }
}
