package me.com.bravono.v3.onboarding.ui

/**
 * Suspends the caller until this flow completes or its coroutine is cancelled.
 */
internal suspend fun OnboardingActivity.observeCountriesLoading() {
  viewModel.countriesLoading.collect(CountriesLoadingCollector(this))
}
