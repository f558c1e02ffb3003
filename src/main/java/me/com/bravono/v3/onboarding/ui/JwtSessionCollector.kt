/*
 * Loads each emitted JWT session into the activity's phone verification view model and then moves
 * to OTP entry. It copies the cached customer and the temporary token, resets the verification
 * code, refresh token and number-verified flag, and picks the session action before navigating.
 */
package me.com.bravono.v3.onboarding.ui

import kotlinx.coroutines.flow.FlowCollector
import me.com.bravono.infrastructure.repository.CustomerRepositoryImpl
import me.com.bravono.v3.onboarding.navigation.NavigationItem
import me.com.bravono.v3.onboarding.navigation.navigateWithFade
import me.com.bravono.network.retrofit.requests.SessionAction
import session.JwtSessionModel

/** Collects [me.com.bravono.onboarding.ui.enteremailorphone.EmailOrPhoneViewModel.events2]. */
internal class JwtSessionCollector(private val activity: OnboardingActivity) :
  FlowCollector<JwtSessionModel> {

  override suspend fun emit(event: JwtSessionModel) {
    onLoginSucceeded(event)
  }

  private fun onLoginSucceeded(event: JwtSessionModel) {
    activity.phoneVerificationViewModel. customer = CustomerRepositoryImpl.getInstance().customer
    activity.phoneVerificationViewModel. temporaryToken = event.temporaryToken
    activity.phoneVerificationViewModel. setCustomerAccountCount(event.customerAccountCount)
    activity.phoneVerificationViewModel. setNumberVerified(false)
    activity.verificationTarget = event.temporaryToken
    activity.phoneVerificationViewModel. setSessionAction(
      if (activity.viewModel.getUpdatingPhone() == true) {
        SessionAction.UPDATE_PHONE_NUMBER.action
      } else {
        SessionAction.LOGIN_OTP.action
      }
    )
    // The code and refresh token are cleared before navigating, so the OTP screen starts empty for
    // this session.
    activity.phoneVerificationViewModel. verificationCode = ""
    activity.phoneVerificationViewModel. setRefreshToken("")
    activity.navController.navigateWithFade(NavigationItem.EnterOtp.path)
  }
}
