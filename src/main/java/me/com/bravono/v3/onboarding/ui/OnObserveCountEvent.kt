/*
 * Suspending wrapper that delegates directly to observeCountEvent on the activity.
 */
package me.com.bravono.v3.onboarding.ui

suspend fun OnboardingActivity.onObserveCountEvent() {
    observeCountEvent()
}
