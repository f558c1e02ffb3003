/*
 * Posts a mark-dormant request for one account and passes results, plus the verification token, to
 * MarkDormantAccountsCollector.
 */
package me.com.bravono.onboarding.ui.phoneverification

import java.util.HashMap

import me.com.bravono.onboarding.utlis.DetailedError
import me.com.bravono.onboarding.utlis.EmptyState

internal class MarkDormantAccounts(
    private val viewModel: PhoneVerificationViewModel,
    private val accountId: String
) {

    suspend operator fun invoke() {
        // Missing token: emits a translated invalid_token error and sends nothing.
        val token = viewModel.verificationToken ?: run {
            viewModel.errorEvents.emit(DetailedError(viewModel.translate("invalid_token")))
            return
        }

        viewModel.errorEvents.emit(EmptyState)

        // A present social token adds itself and a facebook label to the params.
        val body: HashMap<String, String> = viewModel.socialToken
            ?.let { buildLinkParamsFrom(viewModel, token, accountId, it, "facebook") }
            ?: buildLinkParamsFrom(viewModel, token, accountId)

        viewModel.repository.postMarkDormant(body)
            .collect(MarkDormantAccountsCollector(viewModel, token))
    }
}
