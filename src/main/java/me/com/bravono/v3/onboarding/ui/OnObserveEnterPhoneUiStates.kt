/*
 * Suspending wrapper that delegates directly to observeEnterPhoneUIStates on the activity.
 */
package me.com.bravono.v3.onboarding.ui

suspend fun OnboardingActivity.onObserveEnterPhoneUiStates() {
    observeEnterPhoneUIStates()
}
