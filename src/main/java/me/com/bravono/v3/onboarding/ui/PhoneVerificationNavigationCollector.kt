/*
 * Maps each integer navigation event from the phone verification view model to an action on the
 * activity, such as sending, submitting, resending or retrying OTPs, showing errors, finishing, or
 * opening other screens. Several branches read state the view model already holds, such as the API
 * error, OTP input or session action, so that state must be set before the event is emitted. Codes
 * with no branch are ignored.
 */
package me.com.bravono.v3.onboarding.ui

import kotlinx.coroutines.flow.FlowCollector
import me.com.bravono.infrastructure.service.tracking.EventTracker
import me.com.bravono.infrastructure.service.tracking.TrackingEvent
import me.com.bravono.infrastructure.service.tracking.clevertap.CleverTapKeys
import me.com.bravono.network.retrofit.requests.SessionAction
import me.com.bravono.v3.onboarding.navigation.popToStart
import me.com.bravono.v3.userprofile.presentation.ui.UserProfileActivity

/** Collects the navigation events of [OnboardingActivity.phoneVerificationViewModel]. */
internal class PhoneVerificationNavigationCollector(private val activity: OnboardingActivity) :
  FlowCollector<Int> {

  override suspend fun emit(event: Int) {
    onNavigationEvent(event)
  }

  private fun onNavigationEvent(event: Int) {
    when (event) {
      0 -> activity.sendOtp()
      // Under the email-update action the activity just finishes. Otherwise the entered email or
      // phone is copied back, as empty text if null, and navigation pops back to its start.
      6 ->
        if (activity.phoneVerificationViewModel.sessionAction ==
          SessionAction.UPDATE_EMAIL_OTP.action
        ) {
          activity.finish()
        } else {
          activity.viewModel.setPhoneNumberOrEmail(activity.phoneVerificationViewModel.emailOrPhone ?: "")
          activity.navController.popToStart()
        }
      7 -> activity.submitOtp(activity.phoneVerificationViewModel.otpInput.value)
      8 -> activity.resendOtp()
      // Nothing is shown when there is no error or code. toInt needs a numeric code, for example
      // "40048" becomes 40048.
      9 -> activity.phoneVerificationViewModel.apiError?.codeValue?.let {
        val errorCode = it.toInt()
        activity.showErrorDialog(
          activity.phoneVerificationViewModel.errorDetails.orEmpty(),
          errorCode,
        )
      }
      13 -> activity.completeNumberUpdate()
      14 -> activity.phoneVerificationViewModel. remoteErrorCode?.toInt()?.let {
        activity.showError(it)
      }
      16 -> activity.handleApiError(activity.phoneVerificationViewModel.apiError)
      17 -> activity.retryOtp()
      18 ->
        activity.phoneVerificationViewModel.otpError?.let (activity::trackOtpIncorrect)
      19 -> activity.finishWithResult()
      // Tracks the max OTP verification event, then shows the dialog with code 21.
      21 -> {
          EventTracker.trackEvent(
            CleverTapKeys.EventNames.maxOtpVerificationScreen,
            TrackingEvent("signup_screen", "MaxOtpVerification"),
          )
          activity.showErrorDialog(
            activity.viewModel.translate("error_4025_backup"),
            21,
          )
      }
      22 -> {
        UserProfileActivity.start(activity, true)
        activity.finish()
      }
      23 -> activity.finish()
      // At max attempts the code-21 dialog is shown with other text. Otherwise an IVR call is
      // tracked and started.
      1001 ->
        if (activity. phoneVerificationViewModel. isMaxAttemptReached) {
          activity.showErrorDialog(
            activity.viewModel.translate("error_4015"),
            21,
          )
        } else {
          EventTracker.trackEvent(
            CleverTapKeys.EventNames.ivrCall,
            TrackingEvent("signup_screen", "IvrCall"),
          )
          activity.navigateToIvr()
        }
    }
  }
}
