/*
 * Suspending wrapper that delegates directly to observeEnterOTPUIStates on the activity.
 */
package me.com.bravono.v3.onboarding.ui

suspend fun OnboardingActivity.onObserveEnterOtpUiStates() {
    observeEnterOTPUIStates()
}
