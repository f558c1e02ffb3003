/*
 * Validates card entry fields and drives the add-card payment for AddCardView. A token and card
 * details arrive through onResult and are packed into a JSON body, which the interactor sends. The
 * result returns to refreshConfigsAndHandlePaymentResult, which either opens a 3-D Secure page or
 * shows a new total. The saveCard flag chooses both the body fields and the send method. Checkout
 * ids and payment status are fetched separately through PaymentEndpoint, and each outcome is
 * reported to the view.
 */
package me.com.bravono.v2.ui.wallet.presenters

import app.dto.CheckoutIdRequest
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import annotations.PresenterKeep
import me.com.bravono.R
import me.com.bravono.infrastructure.service.utils.core.DateUtils2
import me.com.bravono.models.CheckoutIdResponse
import me.com.bravono.models.CreditCardV2Model
import me.com.bravono.models.PaymentStatusResponse
import me.com.bravono.network.retrofit.api.ApiCallback
import me.com.bravono.network.retrofit.api.ApiResponseData
import me.com.bravono.network.retrofit.endpoints.PaymentEndpoint
import me.com.bravono.utils.CardNumberValidator
import me.com.bravono.v2.ui.wallet.interactors.AddCreditCardInteractor
import me.com.bravono.v2.ui.wallet.views.AddCardView
import org.json.JSONException
import org.json.JSONObject
import results.Payment3DSecureResult

@PresenterKeep
class AddCreditCardPresenter(mView: AddCardView, mInteractor: AddCreditCardInteractor, gatewayFee: Float) : AddCreditCardInteractor.PaymentResultListener {

    private lateinit var mCreditCard: CreditCardV2Model
    private val view: AddCardView
    private val interactor: AddCreditCardInteractor
    /**
     * Set from the 3-D Secure response balance and added in calculateTotal; stays 0.0 until a
     * successful response arrives.
     */
    private var fee = 0.0f
    private var saveCard: Boolean
    private val gatewayFee: Float

    /**
     * Shared by every expiry check; non-lenient, so an out-of-range field such as month 13 fails
     * to parse instead of rolling into the next year.
     */
    private val simpleDateFormat = SimpleDateFormat("MM/yy", Locale.US)

    init {
        simpleDateFormat.isLenient = false
        this.view = mView
        this.interactor = mInteractor
        this.gatewayFee = gatewayFee
        saveCard = true
    }

    private fun refreshConfigsAndHandlePaymentResult(response: Payment3DSecureResult) {
        if (response.isSuccess) {
            processSuccessResult(response)
            return
        }
        view.dismissProgress()
        view.showTitle("", 500)
    }

    private fun processSuccessResult(response: Payment3DSecureResult) {
        view.dismissProgress()
        if (response.isSuccess) {
            fee = response.data3DSecurePayment.balance
            // When the response carries a non-empty 3-D Secure URL the view is sent to it;
            // otherwise the total is computed from the selected amount and the fee just stored.
            if (response.data3DSecurePayment.urls3DSecure.url3DSecure.isNotEmpty()) {
                view.showPaymentMethod(response.data3DSecurePayment.urls3DSecure)
            } else {
                view.updateBalance(calculateTotal(mCreditCard.selectedAmount))
            }
        } else {
            view.showTitle("", response.code)
        }
    }

    fun requestCheckoutId(checkoutIDRequest: CheckoutIdRequest) {
        PaymentEndpoint().checkoutHyperPay(checkoutIDRequest, object : ApiCallback<CheckoutIdResponse> {
            override fun onSucceed(apiResponseData: ApiResponseData<out CheckoutIdResponse>) {
                val response = apiResponseData.model as CheckoutIdResponse?
                if (response != null) {
                    view.onCheckoutIdReceived(response)
                }
            }

            override fun onFailed(apiResponseData: ApiResponseData<out CheckoutIdResponse>) {
                view.showCode("", apiResponseData.statusCode)
            }
        })
    }

    fun isSaveCard(): Boolean {
        return saveCard
    }

    fun setSaveCard(saveCard: Boolean) {
        this.saveCard = saveCard
    }

    fun isValidCardNumber(cardNumber: String): Boolean {
        return CardNumberValidator.isValidCardNumber(cardNumber)
    }

    fun padExpiryDate(expiryDate: String): String {
        // Adds a leading zero to a single-digit month, so 3/25 becomes 03/25; any other input is
        // returned unchanged.
        return if (expiryDate.length == 4 && expiryDate.indexOf('/') == 1) {
            "0$expiryDate"
        } else expiryDate
    }

    fun isValidCvv(cvvCode: String): Boolean {
        // Accepts exactly three characters, so 123 passes and 1234 fails; the characters are not
        // checked to be digits.
        return !cvvCode.isBlank() && cvvCode.length == 3
    }

    private fun isValidExpiryFormat(expiryDate: String): Boolean {
        try {
            simpleDateFormat.parse(expiryDate)
        } catch (ex: ParseException) {
            return false
        }
        return true
    }

    fun isValidExpiryDate(expiry: String): Boolean {
        // The length check makes the format strict: 03/25 passes, while 3/25 is rejected even
        // though the parser alone would accept it.
        return expiry.length == 5 && isValidExpiryFormat(expiry)
    }

    fun isValidHolderName(holderName: String): Boolean {
        return !holderName.isBlank()
    }

    @Throws(ParseException::class)
    fun isExpiryDateAfter(expiry: String, currentDate: Date): Boolean {
        val expiryDateObject = simpleDateFormat.parse(expiry)
        return DateUtils2.isBefore(expiryDateObject!!, currentDate)
    }

    fun formatExpiryDate(expiry: String): String {
        val expiryDateObject = simpleDateFormat.parse(expiry)
        return DateUtils2.getYear(expiryDateObject)
    }

    override fun onResult(token: String, cardDetails: String) {
        requestPayment(token, cardDetails)
    }

    private fun requestPayment(paymentToken: String, cardDetails: String) {
        try {
            // saveCard doubles as the interactor's isFirstApi flag, so true sends through
            // sendFirst and false through sendSecond. A NumberFormatException can come from
            // selectedAmount.toFloat() while the body is built, and it is reported as an invalid
            // card.
            interactor.requestPayment(buildPaymentRequestBody(paymentToken, cardDetails), ::refreshConfigsAndHandlePaymentResult, saveCard)
        } catch (ex: NumberFormatException) {
            view.dismissProgress()
            view.showResultCode(R.string.invalid_card)
        }
    }

    private fun buildPaymentRequestBody(paymentToken: String, cardDetails: String): String {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("card_token", paymentToken)
            jsonObject.put("card_detail", JSONObject(cardDetails))
            jsonObject.put("card_type", mCreditCard.vendor)
            // Amount and save_card are written only when saveCard is true; save_card is sent as 1
            // or 0 from the card model's own isSave flag.
            if (saveCard) {
                jsonObject.put("amount", mCreditCard.selectedAmount.toFloat())
                jsonObject.put("save_card", if (mCreditCard.isSave) 1 else 0)
            }
        } catch (e: JSONException) {
            // A JSONException, for example from malformed cardDetails, is only logged, and any
            // fields already put are still returned.
            e.printStackTrace()
        }
        return jsonObject.toString()
    }

    fun calculateTotal(selectedAmount: String): String {
        // Subtracts gatewayFee as a percentage of the amount, then adds fee: with amount 100,
        // gatewayFee 2.5 and fee 1.0 the result is 100 - 2.5 + 1.0 = "98.5".
        val amount = selectedAmount.toFloat()
        return (amount - gatewayFee * amount / 100 + fee).toString()
    }

    fun submitPaymentResource(resourcePath: String, cardType: String, paymentMethod: String, checkoutId: String?) {
        PaymentEndpoint().getHyperPayStatus(resourcePath, cardType, paymentMethod, checkoutId, object : ApiCallback<PaymentStatusResponse> {
            override fun onSucceed(apiResponseData: ApiResponseData<out PaymentStatusResponse>) {
                // A null model is replaced by an empty PaymentStatusResponse, so the view gets a
                // non-null object.
                val paymentSubmitResponse = apiResponseData.model as PaymentStatusResponse?
                view.onPaymentStatus(paymentSubmitResponse ?: PaymentStatusResponse())
            }

            override fun onFailed(apiResponseData: ApiResponseData<out PaymentStatusResponse>) {
                val paymentSubmitResponse: PaymentStatusResponse? = apiResponseData.model as PaymentStatusResponse?
                view.showMessage(paymentSubmitResponse?.message, apiResponseData.statusCode)
            }
        })
    }
}
