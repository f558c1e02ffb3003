/*
 * Collects the phone verification view model's states flow, feeding every value into a new
 * StateCollector.
 */
package me.com.bravono.v3.onboarding.ui

internal class StateObserver(
    private val activity: OnboardingActivity
) {

    /**
     * Suspends until the flow completes or the calling coroutine is cancelled.
     */
    suspend fun observe() {
        activity.phoneVerificationViewModel
            .states()
            .collect(StateCollector(activity))
    }
}
