/*
 * Sends a JSON payment request through JsonRequestClient and hands the parsed
 * Payment3DSecureResult to a function supplied by the caller. The isFirstApi flag picks sendFirst
 * or sendSecond. The nested listener interface is what AddCreditCardPresenter implements to
 * receive a card token and card details before it builds that request.
 */
package me.com.bravono.v2.ui.wallet.interactors

import annotations.PresenterKeep
import kotlin.reflect.KFunction1
import requests.JsonRequestClient
import results.Payment3DSecureResult

@PresenterKeep
class AddCreditCardInteractor {

    interface PaymentResultListener {
        fun onResult(token: String, cardDetails: String)
    }

    private val client = JsonRequestClient()

    private var listener: PaymentResultListener? = null

    fun requestPayment(jsonRequest: String, callback: KFunction1<Payment3DSecureResult, Unit>, isFirstApi: Boolean) {
        if (isFirstApi) {
            client.sendFirst(jsonRequest, object : JsonRequestClient.JsonResponseCallback {
                override fun onJsonResponse(result: Payment3DSecureResult?) {
                    callback(result!!)
                }
            })
        } else {
            client.sendSecond(jsonRequest,
                    object : JsonRequestClient.JsonResponseCallback {
                        override fun onJsonResponse(result: Payment3DSecureResult?) {
                            callback(result!!)
                        }
                    })
        }
    }
}
