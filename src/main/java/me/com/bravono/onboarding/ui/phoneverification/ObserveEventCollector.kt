/*
 * Exposes the activity's observeEvent as a suspending callable, adding no logic.
 */
package me.com.bravono.onboarding.ui.phoneverification

internal class ObserveEventCollector(
    private val activity: PhoneVerificationActivity,
) {
    suspend operator fun invoke() {
        activity.observeEvent()
    }
}
