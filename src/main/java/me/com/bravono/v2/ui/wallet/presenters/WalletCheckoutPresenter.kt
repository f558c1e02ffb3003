/*
 * Drives the wallet checkout screen. It fetches the area's top-up card configuration, stores
 * HyperPay cards locally and then shows them, and starts payments either with a stored card
 * through a 3-D Secure flow or as a HyperPay recurring payment. Each payment method records the
 * selected amount and shows progress. Its callbacks dismiss progress, then show an error, open a
 * 3-D Secure page, or pass an amount to onBalanceLoaded. serviceFee is only filled by a successful
 * card payment, so calculateTotalAmount adds 0 until then. selectedAmount must be set by a payment
 * call before applyPaymentResult reads it.
 */
package me.com.bravono.v2.ui.wallet.presenters

import app.dto.HyperPaymentRequest
import me.com.bravono.R
import me.com.bravono.domain.managers.AreaManager
import me.com.bravono.infrastructure.database.CreditCardRecord
import me.com.bravono.infrastructure.database.HyperPayCardRecord
import me.com.bravono.infrastructure.firebase.remoteconfig.RemoteConfigProvider
import me.com.bravono.models.HyperPaymentResponse
import me.com.bravono.network.retrofit.api.ApiCallback
import me.com.bravono.network.retrofit.api.ApiResponseData
import me.com.bravono.network.retrofit.endpoints.PaymentEndpoint
import me.com.bravono.network.retrofit.endpoints.TopUpConfigEndpoint
import me.com.bravono.presentation.account.wallet.topuptelco.selectTopupType.CreditCardTopUpConfig
import me.com.bravono.utils.AppConstants
import me.com.bravono.v2.ui.wallet.interactors.AddCreditCardInteractor
import me.com.bravono.v2.ui.wallet.interactors.WalletCheckoutInteractor
import org.json.JSONException
import org.json.JSONObject
import app.startup.ConfigHolder
import results.Payment3DSecureResult
import views.WalletCheckoutView

class WalletCheckoutPresenter(
    
    private val mView: WalletCheckoutView,
    private val vatRate: Float,
    private val vatExcluded: Boolean,
    private val mInteractor: WalletCheckoutInteractor,
    
    ) {
    
    /**
     * Taken from the balance of the last successful card payment result and added to every total;
     * it stays 0 until such a result arrives.
     */
    private var serviceFee = 0.0f
    /**
     * Assigned by both payment methods before their request is built, so reading it in
     * applyPaymentResult before any payment call would throw UninitializedPropertyAccessException.
     */
    private lateinit var selectedAmount: String
    private val cardPaymentInteractor = AddCreditCardInteractor()
    
    //card payment implementation
    private fun buildPaymentJson(cardID: String, amount: String): String {
        
        // amount.toFloat() throws NumberFormatException, which this catch does not handle, so it
        // reaches the catch in makePaymentWithCard. A JSONException instead returns the fields put
        // so far. with_vat is true when VAT is included in the amount.
        var params = JSONObject()
        try {
            params.put("card_id", cardID)
            params.put("amount", amount.toFloat())
            params.put("with_vat", !vatExcluded)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return params.toString()
    }
    
    /**
     * A failed result shows its own code with an empty message. On success, a non-empty 3-D Secure
     * URL opens that page; otherwise the view gets the total for the stored selectedAmount
     * including the new service fee.
     */
    private fun applyPaymentResult(result: Payment3DSecureResult) {
        mView.dismissProgress()
        
        if (!result.isSuccess) {
            mView.showError("", result.code)
            return
        }
        serviceFee = result.data3DSecurePayment.balance
        if (result.data3DSecurePayment.urls3DSecure.url3DSecure.isNotEmpty()) {
            mView.openThreeDSecure(result.data3DSecurePayment.urls3DSecure)
        } else {
            mView.onBalanceLoaded(calculateTotalAmount(selectedAmount))
        }
    }
    
    /**
     * A failed request only dismisses progress, with no message. On success, the converted config
     * is kept in ConfigHolder, then the payment service check decides between saving and showing
     * HyperPay cards or showing a toast.
     */
    fun fetchCardConfigs() {
        mView.showProgress()
        
        val endpoint = TopUpConfigEndpoint()
        endpoint.getCardConfigs(AreaManager.getInstance().currentAreaCode, object : ApiCallback<CreditCardTopUpConfig> {
            override fun onFailed(apiResponseData: ApiResponseData<out CreditCardTopUpConfig>) {
                mView.dismissProgress()
            }
            
            override fun onSucceed(apiResponseData: ApiResponseData<out CreditCardTopUpConfig>) {
                
                mView.dismissProgress()
                val creditCardTopUpConfig: CreditCardTopUpConfig? =
                    apiResponseData.model
                val account = creditCardTopUpConfig?.let { TopUpConfigEndpoint().toDomainConfig(it) }
                account?.let { ConfigHolder.setTopUpConfig(it) }
                
                // Reads ConfigHolder after the set above, so when the model is null the previously
                // held config decides the branch.
                if (ConfigHolder.getPaymentService() == AppConstants.PaymentService.HYPERPAY.nameLowerCase()) {
                    val hyperPayList = ArrayList<HyperPayCardRecord>()
                    account?.hyperPayActiveCards?.forEach { card ->
                        val hyperPayCardRecord = HyperPayCardRecord()
                        hyperPayCardRecord.cardNumber = card.ccNumber
                        hyperPayCardRecord.cardName = card.ccName
                        hyperPayCardRecord.cardBrand = card.cardBrand
                        hyperPayCardRecord.expiry = card.expire
                        hyperPayCardRecord.registrationID = card.registrationId
                        hyperPayCardRecord.bin = card.bin
                        // A missing favorite flag is stored as false.
                        hyperPayCardRecord.favorite = card.favorite ?: false
                        hyperPayList.add(hyperPayCardRecord)
                    }
                    // An empty list is passed when the model or its active card list is null;
                    // loadHyperPayCards then shows whatever the interactor reads back.
                    HyperPayCardRecord.saveRecords(hyperPayList)
                    loadHyperPayCards()
                } else
                    mView.showToast(R.string.something_went_wrong_try_again)
                
            }
        })
    }
    
    /**
     * Removes VAT as a percentage of the given amount, then adds the service fee. Example: "100",
     * vatRate 15, VAT included, serviceFee 2.5 gives 100 - 15 = 85, then 87.5, returned as "87.5".
     * With vatExcluded the amount is kept as is. A non-numeric string throws
     * NumberFormatException.
     */
    fun calculateTotalAmount(selectedAmount: String): String {
        var amount = selectedAmount.toFloat()
        if (!vatExcluded) amount = amount - ((vatRate * amount) / 100)
        return (amount + serviceFee).toString()
    }
    
    fun isNewAddCardUiEnabled(): Boolean {
        return RemoteConfigProvider
            .getBoolean("enable_new_add_card_ui")
    }
    
    /**
     * The loaded list is handed to the view unchanged.
     */
    fun loadSavedCards() {
        mInteractor.loadCreditCards(object : WalletCheckoutInteractor.CreditCardsCallback {
            override fun onCreditCardsLoaded(cardRecords: java.util.ArrayList<CreditCardRecord>) {
                mView.showCreditCards(cardRecords)
            }
            
        })
    }
    
    fun loadHyperPayCards() {
        mInteractor.loadHyperPayCards(object : WalletCheckoutInteractor.HyperPayCardsCallback {
            override fun onHyperPayCardsLoaded(cardRecords: ArrayList<HyperPayCardRecord>) {
                mView.showHyperPayCards(cardRecords)
            }
            
        })
    }
    
    /**
     * selectedAmount is assigned before parsing, so an invalid amount still overwrites it, then
     * the catch dismisses progress and shows the amount error toast.
     */
    fun makePaymentWithCard(selectedAmount: String, cardId: String) {
        
        try {
            mView.showProgress()
            this.selectedAmount = selectedAmount
            cardPaymentInteractor.requestPayment(
                buildPaymentJson(cardId, selectedAmount),
                ::refreshConfigsAndHandlePaymentResult,
                true
            )
        } catch (e: NumberFormatException) {
            mView.dismissProgress()
            mView.showToast(R.string.error_selected_amount)
        }
    }
    
    /**
     * The amount is parsed as a Double when the request is built, so an invalid string is caught
     * below before any network call. Failure shows the response message if present, else an empty
     * one, with the HTTP status code. Success passes balance.value to onBalanceLoaded without
     * calculateTotalAmount. If any link in that chain is null, only progress is dismissed.
     */
    fun makePaymentWithHyperPay(
        selectedAmount: String,
        currency: String,
        paymentType: String,
        paymentMethod: String,
        cardType: String,
        registrationId: String,
    ) {
        mView.showProgress()
        try {
            this.selectedAmount = selectedAmount
            val hyperPayRequest = HyperPaymentRequest(
                amount = selectedAmount.toDouble(),
                cardType = cardType,
                registrationId = registrationId,
                paymentMethod = paymentMethod,
                currency = currency,
                paymentType = paymentType
            )
            
            val endpoint = PaymentEndpoint()
            endpoint.createRecurringPayment(hyperPayRequest, object : ApiCallback<HyperPaymentResponse> {
                override fun onFailed(apiResponseData: ApiResponseData<out HyperPaymentResponse>) {
                    mView.dismissProgress()
                    
                    apiResponseData.model?.message?.let {
                        mView.showError(it, apiResponseData.statusCode)
                    } ?: kotlin.run {
                        mView.showError("", apiResponseData.statusCode)
                    }
                }
                
                override fun onSucceed(apiResponseData: ApiResponseData<out HyperPaymentResponse>) {
                    mView.dismissProgress()
                    apiResponseData.model?.let {
                        it.balance?.let {
                            it.value?.let { checkoutId ->
                                mView.onBalanceLoaded(checkoutId)
                            }
                        }
                    }
                }
            })
            
        } catch (e: NumberFormatException) {
        
            mView.dismissProgress()
            mView.showToast(R.string.error_selected_amount)
        }
    }
    
    /**
     * Failures are reported with the fixed code 500, not the result's own code; successes go to
     * applyPaymentResult, which dismisses progress itself.
     */
    private fun refreshConfigsAndHandlePaymentResult(result: Payment3DSecureResult) {
        
        if (result.isSuccess) {
            applyPaymentResult(result)
        } else {
            mView.dismissProgress()
            mView.showError("", 500)
            
        }
        
    }
}
