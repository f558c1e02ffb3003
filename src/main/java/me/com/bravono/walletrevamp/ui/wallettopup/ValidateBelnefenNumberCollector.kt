/*
 * Handles each result from the Belnefen number validation flow for a WalletTopUpAmountViewModel. A
 * success updates three model text states and then starts ValidateBelnefenNumberJob with the
 * stored balance. A failure becomes a single DetailedError on the model's errorEvents.
 */
package me.com.bravono.walletrevamp.ui.wallettopup

import androidx.lifecycle.viewModelScope
import app.belnefen.BelnefenNumberResponse
import app.phone.ApiResult
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import me.com.bravono.onboarding.utlis.DetailedError
import me.com.bravono.onboarding.utlis.IdleState

// Fills the Belnefen fields on success, otherwise emits a translated error
internal class ValidateBelnefenNumberCollector(
    private val model: WalletTopUpAmountViewModel,
    private val balance: Int
) : FlowCollector<ApiResult<BelnefenNumberResponse>> {

    override suspend fun emit(value: ApiResult<BelnefenNumberResponse>) {

        when (value) {
            is ApiResult.Success -> {
                // IdleState is emitted before the fields change, which clears any earlier error
                // first.
                model.errorEvents
                    .emit(IdleState)

                val data = value.readData()

                // A null payload or a null nested otp leaves each of the three fields as an empty
                // string.
                model.belnefenNumberText
                    .value = data?.veldaNexId.orEmpty()

                // The card-number field receives the OTP token, and the CVV field below receives
                // the OTP expiry minutes.
                model.belnefenCardNumberText
                    .value = data?.otp?.otpToken.orEmpty()

                model.belnefenCvvText
                    .value = data?.otp?.otpTokenExpiredInMin.orEmpty()

                // The job runs in viewModelScope rather than the collecting coroutine, and it
                // starts only after all three fields are set.
                model.viewModelScope
                    .launch { ValidateBelnefenNumberJob(model, balance).run() }
            }

            is ApiResult.Failure -> {

                val errorBody = value.readErrorBody()

                var message = ""

                // A null error body or a code outside these three leaves message empty.
                when (errorBody?.codeValue) {
                    "40399" -> message = model.translationManager.getString("this_number_is_not_registered")
                    "40400" -> message = model.translationManager.getString("last_generated_otp")
                    "40405" -> message = model.translationManager.getString("your_belnefen_balance_insufficient")
                }

                // Fall back to the server message for unknown codes
                if (message.isEmpty()) {
                    // If the body or its message is also null, DetailedError carries an empty
                    // string.
                    message = errorBody?.messageValue ?: ""
                }

                model.errorEvents
                    .emit(DetailedError(message))
            }
        }

    }

}
