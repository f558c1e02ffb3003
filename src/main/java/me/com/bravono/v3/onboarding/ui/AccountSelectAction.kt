/*
 * Wraps one account and the selection callback into a no-argument click handler that reports that
 * account as selected.
 */
package me.com.bravono.v3.onboarding.ui

import account.LinkedAccount
import me.com.bravono.v3.onboarding.VerificationAction

private class AccountSelectAction(
    private val onAccountSelected: (VerificationAction) -> Unit,
    private val account: LinkedAccount,
) : () -> Unit {
    override fun invoke() {
        onAccountSelected(VerificationAction.AccountSelected(account))
    }
}
