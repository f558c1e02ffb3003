/*
 * Declares the callbacks an add-card screen implements. The code driving the screen calls them to
 * hand over checkout, card-config, wallet-balance, 3-D Secure and payment-status results, and to
 * toggle progress, errors, labels and the balance text.
 */
package me.com.bravono.v2.ui.wallet.views

import me.com.bravono.infrastructure.database.CreditCardRecord
import me.com.bravono.models.CheckoutIdResponse
import me.com.bravono.models.CreditCardTopUpConfigModel
import me.com.bravono.models.Payment3DSecureUrlDataModel
import me.com.bravono.models.PaymentStatusResponse
import me.com.bravono.models.WalletBalanceV2

interface AddCardView {
    fun onCheckoutIdReceived(params: CheckoutIdResponse)
    fun showProgress()
    fun dismissProgress()

    fun onSavedCardSelected(data: CreditCardRecord)
    fun onCreditCardConfig(result: CreditCardTopUpConfigModel)
    fun dismissCardConfirmation()

    /**
     * The amount arrives as a separate Float beside the WalletBalanceV2, not inside it.
     */
    fun onWalletBalance(wallet: WalletBalanceV2, amount: Float)
    fun showPaymentMethod(data: Payment3DSecureUrlDataModel)

    fun showLabel(defaultLabel: Int)
    /**
     * errorCode is nullable, so an implementation must handle a message that has no code.
     */
    fun showError(message: String, errorCode: Int?)
    fun showTitle(value: String, imageRef: Int?)
    fun showCode(value: String, imageRef: Int)
    fun showMessage(value: String?, imageRef: Int?)

    fun showResultCode(resultCode: Int)
    fun onPaymentStatus(pref: PaymentStatusResponse)

    fun updateBalance(text: String)
}
