/*
 * Maps integer event codes to activity actions; codes not listed, such as 3 to 6, are ignored.
 */
package me.com.bravono.v3.onboarding.ui

import com.facebook.login.LoginManager
import kotlinx.coroutines.flow.FlowCollector

// Dispatches the integer event codes emitted by the view model's event flow.
fun OnboardingActivity.EventCodeCollector(activity: OnboardingActivity) = FlowCollector<Int> { event ->
    when (event) {
        1 -> activity.handleBackPressed()
        2 -> activity.viewModel.jwtSessionCall()
        // Starts Facebook login, asking for the activity's list of read permissions.
        7 -> LoginManager.getInstance().logInWithReadPermissions(
            activity,
            activity.facebookPermissions
        )
        8 -> activity.viewModel.onCountrySelected(
            activity.detectCountry(activity)
        )
        // Code 9 differs from 10 only by also marking that the phone number is being updated.
        9 -> {
            activity.navigateToEnterPhoneNumber()
            activity.viewModel.setUpdatingPhone(true)
        }
        10 -> activity.navigateToEnterPhoneNumber()
    }
}
