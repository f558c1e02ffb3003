/*
 * Fetches a transaction record from the view model's repository, copies its earn and burn account
 * fields onto the cached customer, and updates the displayed number text. EmptyState is emitted
 * before collecting, and IdleState is emitted on each success. When the record carries a mobile
 * number, that number replaces the burn-account text and may trigger a balance load.
 */
package me.com.bravono.walletrevamp.ui.wallettopup

import app.phone.ApiResult
import me.com.bravono.infrastructure.repository.CustomerRepositoryImpl
import me.com.bravono.onboarding.utlis.EmptyState
import me.com.bravono.onboarding.utlis.IdleState

class GetBelnefenTransactionJob(
    private val model: WalletTopUpAmountViewModel,
) {
    suspend fun run() {
        model.errorEvents.emit(EmptyState)
        model.repository.getBelnefenTransaction()
            .collect {
                when (it) {
                    is ApiResult.Success -> {
                        model.errorEvents.emit(IdleState)
                        val customerItem = CustomerRepositoryImpl.getInstance()?.getCustomer()
                        val data = it.data
                        // A missing earn account is stored as an empty string, and with no
                        // customer instance these assignments are skipped.
                        customerItem?.verificationCode = data?.earnAccount?: ""
                        // The displayed number has the Saudi country code stripped
                        data?.burnAccount?.let { burnValue ->
                            customerItem?.verificationId = burnValue
                            model.belnefenTransactionText.value = burnValue.replace("+966", "")
                        }?: kotlin.run {
                            customerItem?.verificationId = ""
                        }
                        // This runs after the burn-account branch, so when both values are present
                        // the text ends up showing the mobile value.
                        data?.mobile?.let { mobileNumber ->
                            model.belnefenTransactionText.value = mobileNumber.replace("+966", "")
                            // The balance loads only when status equals 200, and it receives the
                            // mobile number with its prefix kept.
                            if (data.status == 200) {
                                model.loadBelnefenBalance(mobileNumber)
                            }
                        }
                    }
                    is ApiResult.Failure -> {
                        // A failure clears the text and leaves the customer fields unchanged.
                        model.belnefenTransactionText.value = ""
                    }
                }
            }
    }

}
