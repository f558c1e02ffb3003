package me.com.bravono.v3.onboarding.ui

/**
 * Each emitted session sends the user to OTP entry.
 */
internal suspend fun OnboardingActivity.observeJwtSessions() {
  viewModel.events2.collect(JwtSessionCollector(this))
}
