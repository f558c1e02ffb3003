/*
 * Exposes the activity's observeUiStates as a suspending callable, adding no logic.
 */
package me.com.bravono.onboarding.ui.phoneverification

internal class ObserveUiStatesCollector(
    private val activity: PhoneVerificationActivity,
) {
    suspend operator fun invoke() {
        activity.observeUiStates()
    }
}
