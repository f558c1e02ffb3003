/*
 * Starts the call-verification check for a token, sending a LOGIN_OTP session action with the
 * fixed role "customer", and hands every emitted result to CallVerifiedCollector.
 */
package me.com.bravono.onboarding.ui.phoneverification

import app.dto.ZalneviaConnectRequestForIVR
import me.com.bravono.network.retrofit.requests.SessionAction

internal class CallVerifiedLambda(
    private val model: PhoneVerificationViewModel,
    private val token: String,
) {
    suspend operator fun invoke() {
        model.repository.isCallVerified(
            token,
            ZalneviaConnectRequestForIVR(
                SessionAction.LOGIN_OTP.action,
                "customer",
            ),
        ).collect(CallVerifiedCollector(model))
    }
}
