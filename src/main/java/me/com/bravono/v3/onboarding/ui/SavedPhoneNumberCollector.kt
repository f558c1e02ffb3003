/*
 * Restores a saved phone number, dial code and country into the view model only when the saved
 * dial code matches the detected device country's; otherwise it clears the stored phone data.
 */
package me.com.bravono.v3.onboarding.ui

import kotlinx.coroutines.flow.FlowCollector
import me.com.bravono.v2.ui.ride.utils.RidePreferences
import app.phone.SavedPhoneData

fun OnboardingActivity.SavedPhoneNumberCollector(activity: OnboardingActivity) =
    FlowCollector<SavedPhoneData?> { data ->
        data?.let { selectedData ->
            val deviceCountry = activity.detectCountry(activity)
            // If either the saved data or the detected country is null, nothing is restored or
            // cleared.
            deviceCountry?.let {
                val dialCode = selectedData.countryCode?.dialCode.orEmpty()
                val selectedDialCode = deviceCountry.dialCode.orEmpty()
                // Two blank codes never match: saved +44 with device +44 restores, but saved +44
                // with device +1 clears.
                val sameCountry = selectedDialCode.isNotBlank() && selectedDialCode == dialCode

                if (sameCountry) {
                    activity.viewModel.setPhoneNumberOrEmail(selectedData.phoneNumber.orEmpty())
                    activity.viewModel.setDialCode(selectedData.normalizePhoneNumber())
                    activity.viewModel.onCountrySelected(deviceCountry)
                } else {
                    RidePreferences.clearSavedPhoneData()
                }
            }
        }
    }
