/*
 * Suspends while it routes each notification to LoginOtpNotificationCollector.
 */
package me.com.bravono.v3.onboarding.ui

import app.dto.NotificationHolder

internal suspend fun OnboardingActivity.observeNotifications() {
  NotificationHolder.notificationFlow.collect(LoginOtpNotificationCollector(this))
}
