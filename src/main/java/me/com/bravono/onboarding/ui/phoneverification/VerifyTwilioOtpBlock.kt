/*
 * Runs a Twilio OTP check: it emits EmptyState to errorEvents, enables input, then collects the
 * repository's verification flow into a VerifyTwilioOtpCollector bound to the same model.
 */
package me.com.bravono.onboarding.ui.phoneverification

import app.dto.ZalneviaTwilioDto
import me.com.bravono.onboarding.utlis.EmptyState

internal class VerifyTwilioOtpBlock(
    private val model: PhoneVerificationViewModel,
    private val token: String,
    private val twilioDto: ZalneviaTwilioDto,
) {
    suspend operator fun invoke() {
        model.errorEvents.emit(EmptyState)
        model.inputEnabled.emit(true)

        model.repository.verifyTwilioOTP(token, twilioDto)
            .collect(VerifyTwilioOtpCollector(model))
    }

}
