/*
 * Submits a recurring top-up through the repository, using checkout data the model builds from the
 * constructor values. The result is then sent to one of the model's event streams. A success that
 * carries a balance value emits that value on cardActionEvents, and a success without one emits a
 * translated generic error. A failure goes to showCheckoutErrorFor with its message and error
 * code.
 */
package me.com.bravono.walletrevamp.ui.wallettopup

import app.phone.ApiResult
import me.com.bravono.onboarding.utlis.DetailedError
import me.com.bravono.onboarding.utlis.EmptyState

class NewHyperPayRecurringJob(
    private val model: WalletTopUpAmountViewModel,
    private val selectedAmount: String,
    private val currency: String,
    private val paymentType: String,
    private val paymentMethod: String,
    private val cardType: String,
    private val registrationId: String
) {

    suspend fun run() {
        model.errorEvents.emit(EmptyState)
        model.repository.getNewHyperPayRecurring(
            model.createCheckoutDataFor(
                selectedAmount,currency, paymentType, paymentMethod,cardType, registrationId
            )
        ).collect {
            when (it) {
                is ApiResult.Success -> {

                    val data = it.data
                    val balanceInfo = data?.balance
                    val amount = balanceInfo?.value
                    // Both the balance and its value must be non-null, so a balance with no value
                    // is reported as a server error.
                    if ( balanceInfo != null && amount != null) {
                        model.cardActionEvents.emit(amount)
                    } else {
                        model.errorEvents.emit(DetailedError(model.translate("generic_server_error")))
                    }
                }
                is ApiResult.Failure -> {
                    val errorMessage = it.readMessage()
                    if (errorMessage != null) {
                        model.showCheckoutErrorFor(errorMessage, it.readErrorCode())
                    } else {
                        // A null message is passed on as an empty string, and the error code is
                        // still forwarded.
                        model.showCheckoutErrorFor("", it.readErrorCode())
                    }
                }
            }
        }
    }
}
