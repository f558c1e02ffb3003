/*
 * Turns integer events from a flow into onboarding navigation: 0 saves the phone number for
 * autofill and then opens RideRequestFlowActivity, and 1 runs the activity's back handling.
 */
package me.com.bravono.v3.onboarding.ui

import kotlinx.coroutines.flow.FlowCollector
import me.com.bravono.v2.ui.ride.activities.RideRequestFlowActivity

internal class StepCollector(
    private val activity: OnboardingActivity
) : FlowCollector<Int> {

    override suspend fun emit(value: Int) {
        handleStep(value = value)
    }

    private fun handleStep(value: Int) {
        // Any other value does nothing, because this when has no else branch.
        when (value) {
            0 -> {
                // The number is saved before the next screen starts; if getPhoneInput returns
                // null, the phone number held by enterInfoViewModel is used instead.
                activity.viewModel.savePhoneNumberForAutofill(
                    phoneNumber = activity.viewModel.getPhoneInput()
                        ?: activity.enterInfoViewModel.phoneNumber,
                    countryCode = activity.selectedCountry
                )
                RideRequestFlowActivity.start(activity)
            }

            1 -> activity.handleBackPressed()
        }
    }
}
