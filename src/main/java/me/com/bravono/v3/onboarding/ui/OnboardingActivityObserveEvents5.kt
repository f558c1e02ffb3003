package me.com.bravono.v3.onboarding.ui

/**
 * Each emitted session sends the user to OTP entry.
 */
internal suspend fun OnboardingActivity.observeEvents5() {
  viewModel.events2.collect(OnboardingActivityObserveEvents5Collector(this))
}
