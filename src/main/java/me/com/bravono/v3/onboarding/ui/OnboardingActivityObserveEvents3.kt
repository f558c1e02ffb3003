package me.com.bravono.v3.onboarding.ui

/**
 * Every selection, including null, recomputes the activity's email-flow state.
 */
internal suspend fun OnboardingActivity.observeEvents3() {
  viewModel.selectedCountry.collect(OnboardingActivityObserveEvents3Collector(this))
}
