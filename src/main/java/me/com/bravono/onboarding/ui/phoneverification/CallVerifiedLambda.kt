package me.com.bravono.onboarding.ui.phoneverification

import dto.IvrConnectRequest
import me.com.bravono.network.retrofit.requests.SessionAction

internal class CallVerifiedLambda(
    private val model: PhoneVerificationViewModel,
    private val token: String,
) {
    suspend operator fun invoke() {
        // The request always uses the LOGIN_OTP action with "customer"; only the token changes
        // between calls.
        model.repository.verifyCallStatus(
            token,
            IvrConnectRequest(
                SessionAction.LOGIN_OTP.action,
                "customer",
            ),
        ).collect(CallVerifiedCollector(model))
    }
}
