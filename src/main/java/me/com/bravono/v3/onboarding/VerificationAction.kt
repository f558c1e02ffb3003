/*
 * Enumerates the actions a verification flow can raise: code entry, resend, IVR retry and polling,
 * account choice and navigation.
 */
package me.com.bravono.v3.onboarding

import account.LinkedAccount

sealed interface VerificationAction {
    /**
     * Its it field carries the entered code as a String.
     */
    data class OnOtpComplete(val it: String) : VerificationAction
    data object OnResendCodeClick : VerificationAction
    data object OnEditNumberClick : VerificationAction
    data object MarkDormantClick : VerificationAction
    data object GoBAck : VerificationAction
    data object RetryIVR : VerificationAction
    data object OnBottomSheetDismissed : VerificationAction

    data object StartIVRPolling : VerificationAction

    data class AccountSelected(val account: LinkedAccount) : VerificationAction

    data object IVRBackClick : VerificationAction
}
