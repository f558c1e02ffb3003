package me.com.bravono.v3.onboarding.ui

import kotlinx.coroutines.flow.FlowCollector
import me.com.bravono.infrastructure.network.response.customer.LoginResponse

fun OnboardingActivity.LoginResponseCollector(activity: OnboardingActivity) =
    FlowCollector<LoginResponse> { response ->
        activity.viewModel.onCustomerSaved(
            response.customer,
            activity,
            activity.easyValidateHelper
        )
        // Runs after onCustomerSaved, and both receive the same customer from this
        // response.
        activity.handleSignInResponse(response.customer)
    }
