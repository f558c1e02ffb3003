/*
 * Suspending wrapper that delegates directly to observeCustomerModel on the activity.
 */
package me.com.bravono.v3.onboarding.ui

suspend fun OnboardingActivity.onObserveCustomer() {
    observeCustomerModel()
}
