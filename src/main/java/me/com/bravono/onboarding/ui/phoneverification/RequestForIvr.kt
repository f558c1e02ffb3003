/*
 * Clears errors, requests an IVR call with the verification token and a fixed request body, and
 * routes each result to RequestForIvrCollector.
 */
package me.com.bravono.onboarding.ui.phoneverification

import app.dto.ZalneviaConnectRequestForIVR
import me.com.bravono.onboarding.utlis.EmptyState

internal class RequestForIvr(
    private val viewModel: PhoneVerificationViewModel,
    private val verificationToken: String
) {

    suspend operator fun invoke() {
        viewModel.errorEvents.emit(EmptyState)
        viewModel.repository.requestForCall(
            verificationToken,
            ZalneviaConnectRequestForIVR("", "customer")
        )
            .collect(RequestForIvrCollector(viewModel))
    }
}
