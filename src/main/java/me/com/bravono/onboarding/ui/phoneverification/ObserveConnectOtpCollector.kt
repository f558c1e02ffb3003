/*
 * Exposes the activity's observeConnectOtp as a suspending callable, adding no logic.
 */
package me.com.bravono.onboarding.ui.phoneverification

internal class ObserveConnectOtpCollector(
    private val activity: PhoneVerificationActivity,
) {
    suspend operator fun invoke() {
        activity.observeConnectOtp()
    }
}
