package views

import me.com.bravono.infrastructure.database.CreditCardRecord
import me.com.bravono.infrastructure.database.HyperPayCardRecord
import me.com.bravono.models.CreditCardTopUpConfigModel
import me.com.bravono.models.Payment3DSecureUrlDataModel

/**
 * What the wallet checkout presenter reports back to the checkout screen.
 */
interface WalletCheckoutView {
    fun showProgress()
    fun dismissProgress()
    fun showToast(messageResId: Int)
    fun openThreeDSecure(configs: Payment3DSecureUrlDataModel)
    fun onConfigLoaded(config: CreditCardTopUpConfigModel)
    fun onTopUpFailed()
    fun showError(error: String, code: Int?)
    fun showHyperPayCards(cardRecords: ArrayList<HyperPayCardRecord>)
    fun showCreditCards(cardRecords: ArrayList<CreditCardRecord>)
    fun handlePaymentError(error: String, code: Int?)
    fun showDialog()
    fun onBalanceLoaded(currentBalance: String)
    fun onTopUpSucceeded(newBalance: Float, amountAdded: Float)
}
