/*
 * Turns each number-validation result into view-model state. Success stores the response's id and
 * OTP fields and forwards the balance to validateBelnefenBalance, while failure emits a
 * DetailedError with a translated or server-provided message.
 */
package me.com.bravono.walletrevamp.ui

import androidx.lifecycle.viewModelScope
import app.phone.ApiResult
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import me.com.bravono.onboarding.utlis.DetailedError
import me.com.bravono.onboarding.utlis.IdleState
import app.belnefen.BelnefenNumberResponse

internal class ValidateBelnefenNumberCollector(
    private val isFromDeepLink: Boolean,
    private val viewModel: MyWalletViewModel,
    private val balance: Int
) : FlowCollector<ApiResult<BelnefenNumberResponse>> {

    override suspend fun emit(value: ApiResult<BelnefenNumberResponse>) {
        if (value is ApiResult.Success) {
            // From a deep link, the EmptyState set before the request is left in place.
            if (!isFromDeepLink) viewModel.errorEvents.emit(IdleState)
            val response = value.readData()
            // A missing response or field is stored as an empty string.
            viewModel.redeemStatus.value = response?.veldaNexId ?: ""
            viewModel.redeemAmountError.value = response?.otp?.otpToken ?: ""
            viewModel.belnefenInput.value = response?.otp?.otpTokenExpiredInMin ?: ""
            // This runs in its own viewModelScope coroutine, so the collector does not wait for
            // the balance emission.
            viewModel.viewModelScope.launch { viewModel.validateBelnefenBalance(balance) }

        } else if (value is ApiResult.Failure) {
            val errorData = value.readErrorBody()
            // Known backend error codes get a localized message; others fall back to the server's message
            val errorMessage = when (errorData?.codeValue) {
                "40399" -> viewModel.translations.getString("this_number_is_not_registered")
                "40400" -> viewModel.translations.getString("last_generated_otp")
                "40405" -> viewModel.translations.getString("your_belnefen_balance_insufficient")
                else -> ""
            }
            // For example, code 40400 shows the last_generated_otp text, while an unknown code
            // shows messageValue, or an empty text when there is no body.
            viewModel.errorEvents.emit(
                DetailedError(
                    error = errorMessage.ifEmpty { errorData?.messageValue ?: "" },
                ),
            )
        }
    }

}
