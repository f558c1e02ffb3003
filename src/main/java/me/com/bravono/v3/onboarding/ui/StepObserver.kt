/*
 * Collects the events flow of enterInfoViewModel and routes each integer event through a
 * StepCollector.
 */
package me.com.bravono.v3.onboarding.ui

internal class StepObserver(
    private val activity: OnboardingActivity
) {

    suspend fun observe() {
        activity.enterInfoViewModel
            .events
            .collect(StepCollector(activity))
    }
}
