/*
 * Starts OTP sending when a notification containing the login OTP marker arrives, then clears the
 * held notification so that it no longer contains the marker.
 */
package me.com.bravono.v3.onboarding.ui

import kotlinx.coroutines.flow.FlowCollector
import app.dto.NotificationHolder

/** Collects [NotificationHolder.notificationFlow]. */
internal class LoginOtpNotificationCollector(private val activity: OnboardingActivity) : FlowCollector<String> {
  override suspend fun emit(notification: String) { onLoginOtpReceived(notification) }

  private fun onLoginOtpReceived(notification: String) {
    if (notification.contains("jc_login_otp")) {
      NotificationHolder.setNotificationData("")
      activity.sendOtp()
    }
  }
}
