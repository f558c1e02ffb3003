/*
 * Exposes the activity's observeCustomerModel as a suspending callable, adding no logic.
 */
package me.com.bravono.onboarding.ui.phoneverification

internal class ObserveCustomerModelCollector(
    private val activity: PhoneVerificationActivity,
) {
    suspend operator fun invoke() {
        activity.observeCustomerModel()
    }
}
