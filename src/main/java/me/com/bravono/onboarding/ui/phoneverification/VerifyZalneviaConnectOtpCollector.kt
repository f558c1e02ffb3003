/*
 * Turns each Zalnevia Connect OTP verification result into view model updates. A failure shows its
 * exception message with the error code, or, when there is none, is tracked and handed over as an
 * error body with event 18. A success without data shows a translated generic server error. Any
 * other success is tracked and signalled on accountEvents, then either updates the customer email
 * or goes idle and sends event 17.
 */
package me.com.bravono.onboarding.ui.phoneverification

import app.phone.ApiResult
import kotlinx.coroutines.flow.FlowCollector
import me.com.bravono.infrastructure.network.response.customer.ZalneviaConnectVerifyOTPResponse
import me.com.bravono.infrastructure.service.tracking.EventTracker
import me.com.bravono.infrastructure.service.tracking.TrackingEvent
import me.com.bravono.infrastructure.service.tracking.clevertap.CleverTapKeys
import me.com.bravono.network.retrofit.requests.SessionAction
import me.com.bravono.onboarding.utlis.DetailedError
import me.com.bravono.onboarding.utlis.IdleState
import me.com.bravono.onboarding.utlis.SuccessState

/** Handles the result of a Zalnevia Connect OTP verification. */
internal class VerifyZalneviaConnectOtpCollector(
    private val model: PhoneVerificationViewModel,
    private val temporaryToken: String,
) : FlowCollector<ApiResult<ZalneviaConnectVerifyOTPResponse>> {

    override suspend fun emit(value: ApiResult<ZalneviaConnectVerifyOTPResponse>) {
        // SuccessState is emitted for every result before branching, even on failure.
        model.errorEvents.emit(SuccessState)

        when (value) {
            is ApiResult.Failure -> {
                model.inputEnabled.emit(true)

                val message = value.readException()
                // A non-null exception message takes precedence, and the tracking and error-body
                // path runs only when it is null.
                if (message != null) {
                    model.emitError(value.readErrorCode(), message)
                } else {
                    EventTracker.trackEvent(
                        CleverTapKeys.EventNames.otpFail,
                        TrackingEvent("signup_screen", "Otp"),
                    )
                    model.handleErrorBody(value.readErrorBody())
                    model.sendEvent(18)
                }
            }

            is ApiResult.Success -> {
                model.inputEnabled.emit(false)

                // Returning here skips success tracking and accountEvents, while input stays
                // disabled.
                if (value.readData() == null) {
                    model.errorEvents.emit(DetailedError(model.translate("generic_server_error")))
                    return
                }

                EventTracker.trackEvent(
                    CleverTapKeys.EventNames.otpSuccess,
                    TrackingEvent("signup_screen", "Otp"),
                )
                model.accountEvents.emit(Unit)

                // Only when countryCode equals the UPDATE_EMAIL_OTP action does the email update
                // run, using the request's temporary token.
                if (model.countryCode == SessionAction.UPDATE_EMAIL_OTP.action) {
                    model.updateCustomerEmail(temporaryToken)
                } else {
                    model.errorEvents.emit(IdleState)
                    model.sendEvent(17)
                }
            }
        }
    }
}
