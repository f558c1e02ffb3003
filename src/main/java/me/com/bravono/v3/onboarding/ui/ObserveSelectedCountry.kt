package me.com.bravono.v3.onboarding.ui

/**
 * Every selection, including null, recomputes the activity's email-flow state.
 */
internal suspend fun OnboardingActivity.observeSelectedCountry() {
  viewModel.selectedCountry.collect(SelectedCountryCollector(this))
}
