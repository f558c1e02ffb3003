/*
 * Starts a Zalnevia Connect OTP check: it emits EmptyState, enables input, then collects the
 * repository flow into a collector.
 */
package me.com.bravono.onboarding.ui.phoneverification

import app.dto.ZalneviaConnectVerifyOtpRequestV2
import me.com.bravono.onboarding.utlis.EmptyState

internal class VerifyZalneviaConnectOtpBlock(
    private val model: PhoneVerificationViewModel,
    private val temporaryToken: String,
    private val otpRequest: ZalneviaConnectVerifyOtpRequestV2,
) {
    suspend operator fun invoke() {
        model.errorEvents.emit(EmptyState)
        model.inputEnabled.emit(true)

        // The same temporaryToken is passed to the collector, which reuses it on the email-update
        // success path.
        model.repository.verifyZalneviaConnectOTP(temporaryToken, otpRequest)
            .collect(VerifyZalneviaConnectOtpCollector(model, temporaryToken))
    }
}
