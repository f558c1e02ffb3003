/*
 * Forwards each Twilio OTP verification result to the view model's success or failure handler,
 * setting input enablement first; both handlers receive true.
 */
package me.com.bravono.onboarding.ui.phoneverification

import app.phone.ApiResult
import kotlinx.coroutines.flow.FlowCollector
import me.com.bravono.infrastructure.network.response.customer.ZalneviaConnectVerifyOTPResponse
import me.com.bravono.onboarding.utlis.SuccessState

/** Handles the result of a Twilio OTP verification. */
internal class VerifyTwilioOtpCollector(
    private val model: PhoneVerificationViewModel,
) : FlowCollector<ApiResult<ZalneviaConnectVerifyOTPResponse>> {

    override suspend fun emit(value: ApiResult<ZalneviaConnectVerifyOTPResponse>) {
        // SuccessState is emitted for every result, failures included, before the branch runs.
        model.errorEvents.emit(SuccessState)

        when (value) {
            is ApiResult.Failure -> {
                model.inputEnabled.emit(true)
                model.handleVerifyFailure(value, true)
            }

            is ApiResult.Success -> {
                // On success input is disabled; on failure it is re-enabled before the failure
                // handler runs.
                model.inputEnabled.emit(false)
                model.handleVerifySuccess(value, true)
            }
        }
    }

}
