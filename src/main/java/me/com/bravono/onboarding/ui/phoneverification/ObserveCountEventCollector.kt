/*
 * Exposes the activity's observeCountEvent as a suspending callable, adding no logic.
 */
package me.com.bravono.onboarding.ui.phoneverification

internal class ObserveCountEventCollector(
    private val activity: PhoneVerificationActivity,
) {
    suspend operator fun invoke() {
        activity.observeCountEvent()
    }
}
