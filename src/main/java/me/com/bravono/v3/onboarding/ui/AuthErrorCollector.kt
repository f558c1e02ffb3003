package me.com.bravono.v3.onboarding.ui

import kotlinx.coroutines.flow.FlowCollector
import me.com.bravono.network.retrofit.api.ApiError
import me.com.bravono.v3.onboarding.navigation.NavigationItem
import me.com.bravono.v3.onboarding.navigation.navigateWithFade

/** Sends the user back to phone number entry on errors 40048 and 40033. */
internal class AuthErrorCollector(private val activity: OnboardingActivity) :
  FlowCollector<ApiError> {

  override suspend fun emit(apiError: ApiError) {
    onAuthErrorReceived(apiError)
  }

  private fun onAuthErrorReceived(apiError: ApiError) {
    val errorCode = apiError.codeValue
    // navController is lateinit and may not be set yet
    val navController = runCatching { activity.navController }.getOrNull()
    // Other codes, and any code arriving while navController is unset, cause no navigation at all.
    val isAuthError = errorCode == "40048" || errorCode == "40033"
    if (isAuthError && navController != null) {
      navController.navigateWithFade(NavigationItem.EnterPhoneNumber.path)
    }
  }
}
