/*
 * Forwards a resend-code click only if at least 400 ms have passed since the last recorded click
 * and the timer is off. The click time lives in a shared reference, so every handler built on the
 * same reference sees the same value.
 */
package me.com.bravono.v3.onboarding.ui

import app.otp.EnterOtpUiModel
import kotlin.jvm.internal.Ref
import me.com.bravono.v3.onboarding.VerificationAction

private class DebouncedClickAction(
    private val lastClick: Ref.LongRef,
    private val uiModel: EnterOtpUiModel,
    private val onAction: (VerificationAction) -> Unit,
) : () -> Unit {
    override fun invoke() {
        val now = System.currentTimeMillis()
        // With the last click at 1000 ms, a click at 1300 ms is dropped without updating the time,
        // and a click at 1450 ms goes through.
        if (now - lastClick.element < 400L) return

        if (!uiModel.timerEnabled) {
            onAction(VerificationAction.OnResendCodeClick)
        }
        // This runs even when the timer blocks the resend, so a blocked click still restarts the
        // 400 ms window.
        lastClick.element = now
    }
}
