/*
 * Collects the session flow of the activity's view model, passing each value to an
 * AuthErrorCollector.
 */
package me.com.bravono.v3.onboarding.ui

internal class SessionObserver(
    private val activity: OnboardingActivity
) {

    /**
     * Suspends until the flow completes or the calling coroutine is cancelled.
     */
    suspend fun observe() {
        activity.viewModel
            .session
            .collect(AuthErrorCollector(activity))
    }
}
