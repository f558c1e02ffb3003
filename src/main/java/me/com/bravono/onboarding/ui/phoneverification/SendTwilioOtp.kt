package me.com.bravono.onboarding.ui.phoneverification

import app.dto.ZalneviaTwilioDto
import app.phone.ApiResult
import me.com.bravono.onboarding.utlis.LoadingState

/**
 * Sends the OTP via Twilio and hands the result to the success or error handler.
 */
internal suspend fun PhoneVerificationViewModel.submitTwilioOtp(
    token: String,
    twilioDTO: ZalneviaTwilioDto
) {
    isLoading = true
    setErrorMessage("")
    repository.sendTwilioOTP(token, twilioDTO).collect {
        // LoadingState is emitted for each emitted result before it is handed to a handler.
        errorEvents.emit(LoadingState)
        when (it) {
            is ApiResult.Success -> {
                isLoading = false
                handleTwilioSuccess(it)
            }
            is ApiResult.Failure -> {
                isLoading = false
                handleTwilioError(it)
            }
        }
    }
}
