/*
 * Stores each selected country on the activity and works out from remote config whether the email
 * flow is used.
 */
package me.com.bravono.v3.onboarding.ui

import kotlinx.coroutines.flow.FlowCollector
import me.com.bravono.infrastructure.firebase.remoteconfig.RemoteConfigProvider
import me.com.bravono.models.CountryCode

/** Collects [me.com.bravono.onboarding.ui.enteremailorphone.EmailOrPhoneViewModel.selectedCountry]. */
internal class SelectedCountryCollector(private val activity: OnboardingActivity) :
  FlowCollector<CountryCode?> {

  override suspend fun emit(countryCode: CountryCode?) {
    onCountryCodeSelected(countryCode)
  }

  private fun onCountryCodeSelected(countryCode: CountryCode?) {
    activity. selectedCountry = countryCode

    // With the dynamic country list on, a VERIFICATION_SERVICE country forces the email flow. Any
    // other country falls through and gets false, because the flag is on.
    if (RemoteConfigProvider.isDynamicCountryListEnabled) {
      if (activity. selectedCountry?.otpMethod == "VERIFICATION_SERVICE") {
        activity.isEmailFlow = true
        return
      }
    }

    activity. isEmailFlow = (!RemoteConfigProvider.isDynamicCountryListEnabled &&
      activity. phoneVerificationViewModel. numberVerifiedFlow.value)
  }
}
