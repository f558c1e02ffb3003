/*
 * Loads the linked accounts for a token: EmptyState is emitted before the request, then each
 * result goes to LinkedAccountsCollector until the flow completes.
 */
package me.com.bravono.onboarding.ui.phoneverification

import me.com.bravono.onboarding.utlis.EmptyState

internal class LinkedAccountLambda(
    private val model: PhoneVerificationViewModel,
    private val token: String,
) {
    suspend operator fun invoke() {
        model.errorEvents.emit(EmptyState)

        model.repository.getLinkedAccounts(
            model.buildTokenOnlyParamsFrom(token),
        ).collect(LinkedAccountsCollector(model))
    }
}
