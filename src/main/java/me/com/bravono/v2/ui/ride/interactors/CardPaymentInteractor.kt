/*
 * Loads HyperPay cards on a worker thread and hands them to a callback on the main thread, and
 * relays a payment status check to a two-method callback. loadCards submits a task to a new cached
 * thread pool. That task reads the stored cards, builds PaymentMethodFlags from them and the
 * request's service filter, then posts a Runnable to mainHandler. checkPaymentStatus wraps the
 * caller's callback in PaymentStatusCallback, which maps the endpoint's outcome to onFailure or
 * onSuccess.
 */
package me.com.bravono.v2.ui.ride.interactors

import android.os.Handler
import android.os.Looper
import annotations.PresenterKeep
import java.util.concurrent.Executors
import me.com.bravono.infrastructure.database.CreditCardRecord
import me.com.bravono.infrastructure.database.HyperPayCardRecord
import me.com.bravono.network.retrofit.api.ApiCallback
import me.com.bravono.network.retrofit.api.ApiResponseData
import me.com.bravono.network.retrofit.endpoints.HistoryEndpoints
import me.com.bravono.utils.AppConstants
import okhttp3.ResponseBody
import app.velverel.PaymentMethodFlags
import app.velverel.RideHailingRequest

/**
 * Interactor for loading payment cards and checking payment status
 */
@PresenterKeep
class CardPaymentInteractor(private val mRequestInstance: RideHailingRequest) {

    /**
     * Bound to the main looper, so card results reach the callback on the UI thread rather than on
     * the worker that loaded them.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    interface CardsCallback {
        fun onCreditCards(cards: ArrayList<CreditCardRecord>, paymentMethods: PaymentMethodFlags)
        fun onHyperPayCards(cards: ArrayList<HyperPayCardRecord>, paymentMethods: PaymentMethodFlags)
    }

    interface PaymentCallback {
        fun onSuccess()
        fun onFailure()
    }

    /**
     * Load the payment cards asynchronously
     */
    fun loadCards(paymentService: String, callback: CardsCallback) {
        // Every call creates a new cached pool and runs the lookup there, so this method returns
        // before any cards are read.
        Executors.newCachedThreadPool().submit {
            // Hyperpay cards
            dispatchHyperPayCards(paymentService, this, callback)

        }
    }

    // Hyperpay cards
    companion object {
        private fun dispatchHyperPayCards(
            paymentService: String,
            interactor: CardPaymentInteractor,
            callback: CardsCallback
        ) {
            // Only the HyperPay service leads to a post; for any other paymentService value the
            // callback is never invoked.
            if (paymentService == AppConstants.PaymentService.HYPERPAY.nameLowerCase()) {
                val hyperPayCards = HyperPayCardRecord.getAllOrderedByFavorite()
                // The flags combine the stored cards with the payment methods the request allows;
                // a missing service filter counts as an empty list.
                val paymentMethods = PaymentMethodFlags.fromHyperCards(
                    hyperPayCards,
                    interactor.mRequestInstance.serviceFilter?.paymentMethods ?: emptyList()
                )
                interactor.mainHandler.post(
                    deliverHyperPayCards(
                        callback,
                        hyperPayCards,
                        paymentMethods
                    )
                )
            }
        }

        /**
         * Wrapping the delivery in a Runnable lets it be posted to mainHandler instead of running
         * on the worker thread.
         */
        private fun deliverHyperPayCards(
            callback: CardsCallback,
            cards: ArrayList<HyperPayCardRecord>,
            paymentMethods: PaymentMethodFlags
        ) = Runnable {
            callback.onHyperPayCards(cards, paymentMethods)
        }
    }

    /**
     * Check the status of payment
     */
    fun checkPaymentStatus(canRetry: Boolean, callback: PaymentCallback) {
        HistoryEndpoints().fetchPaymentStatus(
            canRetry,
            PaymentStatusCallback(callback)
        )
    }

    /**
     * The response body is never read; only which of the two outcomes occurred reaches the caller.
     */
    class PaymentStatusCallback(private val callback: PaymentCallback) : ApiCallback<ResponseBody> {

        override fun onFailed(apiResponseData: ApiResponseData<out ResponseBody>) {
            callback.onFailure()
        }

        override fun onSucceed(apiResponseData: ApiResponseData<out ResponseBody>) {
            callback.onSuccess()
        }
    }

}
