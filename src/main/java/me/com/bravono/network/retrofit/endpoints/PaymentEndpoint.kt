/*
 * Forwards card payment calls: creating a checkout, querying a payment's status, creating a
 * recurring payment, removing a stored card and marking a card as favourite. Each method passes
 * its arguments to accountApi and enqueues the call with the caller's callback. Typed responses
 * reach the callback already parsed, while registerFavoriteCard returns the raw body.
 */
package me.com.bravono.network.retrofit.endpoints

import app.dto.CheckoutIdRequest
import app.dto.HyperPaymentRequest

import me.com.bravono.models.CheckoutIdResponse
import me.com.bravono.models.HyperCardDeleteResponse
import me.com.bravono.models.HyperPaymentResponse
import me.com.bravono.models.PaymentStatusResponse
import me.com.bravono.network.retrofit.api.ApiCallback
import me.com.bravono.network.retrofit.api.ApiCaller

import okhttp3.ResponseBody

class PaymentEndpoint : ApiCaller() {
    fun getHyperPayStatus(resourcePath: String, cardType: String, paymentMethod: String, tokenId: String?,  callback: ApiCallback<in PaymentStatusResponse>) {
        // tokenId may be null and is passed through as it is, so a status can be queried without a
        // stored token.
        enqueue(accountApi.getHyperPayStatus(resourcePath, cardType,  paymentMethod, tokenId), callback)
    }

    fun checkoutHyperPay(checkoutIDRequest: CheckoutIdRequest, callback: ApiCallback<in CheckoutIdResponse>) {
        enqueue(accountApi.checkoutHyperPay(checkoutIDRequest), callback)
    }

    fun createRecurringPayment(hyperPaymentRequest: HyperPaymentRequest, callback: ApiCallback<in HyperPaymentResponse>) {
        enqueue(accountApi.createRecurringPaymentCall(hyperPaymentRequest), callback)
    }

    fun removePaymentCard(registrationID: String, callback: ApiCallback<in HyperCardDeleteResponse>) {
        enqueue(accountApi.removePaymentCard(registrationID), callback)
    }

    fun registerFavoriteCard(registrationID: String, callback: ApiCallback<in ResponseBody>) {
        enqueue(accountApi.registerFavoriteCard(registrationID), callback)
    }
}
