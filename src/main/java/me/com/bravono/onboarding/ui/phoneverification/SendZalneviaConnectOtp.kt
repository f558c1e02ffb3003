/*
 * Sends a Zalnevia Connect OTP request through the repository and routes each collected result to
 * the UI streams. Success with data emits IdleState, the response and event 15, while missing data
 * emits a translated generic error. A failure carrying an exception goes to emitError; otherwise
 * its error body, a response built from null, null, 0, -1 and event 16 are emitted.
 */
package me.com.bravono.onboarding.ui.phoneverification

import app.dto.ZalneviaConnectOtpRequestV2
import app.phone.ApiResult
import me.com.bravono.infrastructure.network.response.customer.ZalneviaConnectSendOTPResponse
import me.com.bravono.onboarding.utlis.DetailedError
import me.com.bravono.onboarding.utlis.IdleState
import me.com.bravono.onboarding.utlis.LoadingState

/**
 * Sends the Zalnevia Connect OTP request and publishes the response, or the error, to the UI.
 */
internal suspend fun PhoneVerificationViewModel.submitZalneviaConnectOtp(
    token: String,
    otpRequestV2: ZalneviaConnectOtpRequestV2
) {
    isLoading = true
    // Clears any earlier error before the new request starts.
    setErrorMessage("")
    repository.sendZalneviaConnectOTP(token, otpRequestV2).collect {
        errorEvents.emit(LoadingState)
        when (it) {
            is ApiResult.Success -> {
                isLoading = false
                val res = it.readData()
                if (res == null) {
                    errorEvents.emit(DetailedError(translate("generic_server_error")))
                    // Ends handling of this result only; collection of the flow continues.
                    return@collect
                }
                errorEvents.emit(IdleState)
                customerResponseState.emit(res)
                sendEvent(15)
            }
            is ApiResult.Failure -> {
                isLoading = false
                it.readException()?.let { e ->
                    emitError(it.readErrorCode(), e)
                    return@collect
                }
                accountErrorEvents.emit(it.readErrorBody())
                // Observers of customerResponseState still receive a value when the failure has no
                // exception.
                customerResponseState.emit(
                    ZalneviaConnectSendOTPResponse(null, null, 0, -1)
                )
                sendEvent(16)
            }
        }
    }
}
