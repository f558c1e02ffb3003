package me.com.bravono.v3.onboarding.ui

/**
 * Each login response goes to onCustomerSaved, then onSignInResponse, in that order.
 */
suspend fun OnboardingActivity.onObserveNavigationEvents() {
    viewModel.navigationEvents.collect(ObserveEvents15Collector(this))
}
