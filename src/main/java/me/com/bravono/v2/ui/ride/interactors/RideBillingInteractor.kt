/*
 * Groups wallet and payment actions for a ride screen: card top-up, HyperPay recurring payment,
 * today's wallet report, stored card loading, logout and starting a ride call. Each network call
 * wraps the caller's interface in a small ApiCallback class that reduces the response to a value
 * or a failure. Both top-up paths report through BalanceCallback. Card loading reads local records
 * on the calling thread and posts only the delivery to mainHandler.
 */
package me.com.bravono.v2.ui.ride.interactors

import android.os.Handler
import android.os.Looper
import app.dto.HyperPaymentRequest
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import me.com.bravono.application.EasyApp
import me.com.bravono.domain.managers.SessionManager
import me.com.bravono.domain.ride.model.RideData
import me.com.bravono.domain.ride.service.RideManager2
import me.com.bravono.infrastructure.database.CreditCardRecord
import me.com.bravono.infrastructure.database.HyperPayCardRecord
import me.com.bravono.models.HyperPaymentResponse
import me.com.bravono.models.WalletDetailsV2
import me.com.bravono.network.retrofit.api.ApiCallback
import me.com.bravono.network.retrofit.api.ApiResponseData
import me.com.bravono.network.retrofit.endpoints.HistoryEndpoints
import me.com.bravono.network.retrofit.endpoints.PaymentEndpoint
import me.com.bravono.presentation.ride.call.RideCallHandler
import results.WalletTopUpFromCardResult
import wallet.WalletTopUpService

/**
 * Interactor for wallet balance, payment cards and ride call actions
 */
class RideBillingInteractor {

    /**
     * Used only by the two card-loading methods, so that their callbacks run on the main thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    interface BalanceCallback {
        fun onBalance(balance: Float)
        fun onFailure()
    }

    interface ReportCallback {
        fun onReport(report: WalletDetailsV2)
        fun onFailure()
    }

    interface CreditCardsCallback {
        fun onCardsLoaded(cards: List<CreditCardRecord>)
    }

    interface HyperPayCardsCallback {
        fun onCardsLoaded(cards: List<HyperPayCardRecord>)
    }

    /**
     * Top up the wallet balance from a card
     */
    fun submitPayment(cardId: String?, amount: Float, callback: BalanceCallback) {
        // The top-up service returns a WalletTopUpFromCardResult through the lambda, and
        // handleCallResult turns it into a single callback call.
        WalletTopUpService().submitPayment(cardId, amount) { result ->
            handleCallResult(callback, result) }
    }

    companion object {
        private fun handleCallResult(
            callback: BalanceCallback,
            result: WalletTopUpFromCardResult
        ) {
            // On success the new balance is read from the response; a failed result gives
            // onFailure with no details.
            if (result.isSuccess) {
                callback.onBalance(result.walletTopUpFromCardResponse.balance)
            } else
                callback.onFailure()
        }
    }

    /**
     * Submit Hyperpay payment via PaymentEndpoint
     */
    fun submitHyperPayment(
        hyperPaymentRequest: HyperPaymentRequest,
        callback: BalanceCallback
    ) {
        // Both this path and submitPayment end in the same BalanceCallback, so callers cannot tell
        // which top-up route produced the balance.
        PaymentEndpoint().createRecurringPayment(hyperPaymentRequest, BalanceResponseCallback(callback))
    }

    class BalanceResponseCallback(private val callback: BalanceCallback) :
        ApiCallback<HyperPaymentResponse> {
        override fun onFailed(
            apiResponseData: ApiResponseData<out HyperPaymentResponse>
        ) {
            callback.onFailure()
        }

        override fun onSucceed(
            apiResponseData: ApiResponseData<out HyperPaymentResponse>
        ) {
            // Only reports a balance when the response carries one
            apiResponseData.model?.balance?.value?.toFloat()?.let {
                // When the model, balance or value is null, the call succeeds yet neither
                // onBalance nor onFailure is invoked.
                callback.onBalance(it)
            }
        }
    }

    /**
     * Clear logged-in user session
     */
    fun clearSession() {
        // Logs out through the session manager, passing the application instance as the context.
        SessionManager.getInstance().logout(EasyApp.getInstance())
    }

    /**
     * Fetches the latest report for today via HistoryEndpoints
     */
    fun fetchDailyReport(callback: ReportCallback) {
        // The yyyy-MM-dd pattern with Locale.US keeps ASCII digits on any device locale. The same
        // string is passed as both start and end, so the range covers only the current day.
        val todayDate = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())
        HistoryEndpoints().fetchDateRangeSummary(
            todayDate,
            todayDate,
            ReportResponseCallback(callback)
        )
    }

    class ReportResponseCallback(private val callback: ReportCallback) :
        ApiCallback<WalletDetailsV2?> {
        override fun onFailed(
            apiResponseData: ApiResponseData<out WalletDetailsV2?>
        ) {
            callback.onFailure()
        }

        override fun onSucceed(
            apiResponseData: ApiResponseData<out WalletDetailsV2?>
        ) {
            // An empty successful body still yields onReport with a WalletDetailsV2 built from two
            // nulls, so onReport never receives null.
            callback.onReport(apiResponseData.model ?: WalletDetailsV2(null, null))
        }
    }

    /**
     * Load all credit cards and deliver them on the main thread
     */
    fun loadCreditCards(callback: CreditCardsCallback) {
        // Records are read synchronously on the caller's thread. Only the callback is posted, so
        // even a main-thread caller gets the cards after its current work finishes.
        val cards = CreditCardRecord.getAll()
        mainHandler.post { callback.onCardsLoaded(cards) }
    }

    /**
     * Load all HyperPay cards and deliver them on the main thread
     */
    fun loadHyperPayCards(callback: HyperPayCardsCallback) {
        // Uses the favourite-first ordering that CardPaymentInteractor also uses.
        val cards = HyperPayCardRecord.getAllOrderedByFavorite()
        mainHandler.post { callback.onCardsLoaded(cards) }
    }

    /**
     * Start existing ride call
     */
    fun startRideCall(rideListener: RideData.RideListener?) {
        // A new RideCallHandler is built on each call from the RideManager2 and app singletons; a
        // null listener is passed through unchanged.
        RideCallHandler(
            RideManager2.getInstance(), EasyApp.getInstance()
        )
            .start(rideListener)
    }

}
