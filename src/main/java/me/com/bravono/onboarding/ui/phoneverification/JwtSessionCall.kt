/*
 * Clears errors, builds a session request from the view model, and feeds the repository's results
 * to SessionResultCollector.
 */
package me.com.bravono.onboarding.ui.phoneverification

import me.com.bravono.onboarding.utlis.EmptyState

internal class JwtSessionCall(private val viewModel: PhoneVerificationViewModel) {

    suspend operator fun invoke() {
        viewModel.errorEvents.emit(EmptyState)

        // Null request: returns with nothing sent.
        val session = viewModel.buildSessionRequest() ?: return

        viewModel.repository.createJWTSession(session)
            .collect(SessionResultCollector(viewModel))
    }
}
