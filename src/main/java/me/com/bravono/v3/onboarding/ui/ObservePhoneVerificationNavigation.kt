package me.com.bravono.v3.onboarding.ui

/**
 * Suspends the caller while navigation codes are collected, one at a time.
 */
internal suspend fun OnboardingActivity.observePhoneVerificationNavigation() {
  phoneVerificationViewModel.navigationEvents.collect(PhoneVerificationNavigationCollector(this))
}
