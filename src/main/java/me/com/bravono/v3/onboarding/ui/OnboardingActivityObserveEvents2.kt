package me.com.bravono.v3.onboarding.ui

import app.dto.NotificationHolder

/**
 * Suspends for as long as the shared notification flow is collected.
 */
internal suspend fun OnboardingActivity.observeEvents2() {
  NotificationHolder.notificationFlow.collect(OnboardingActivityObserveEvents2Collector(this))
}
