/*
 * Shows the activity's loader when the flow emits true and dismisses it on false.
 */
package me.com.bravono.v3.onboarding.ui

import kotlinx.coroutines.flow.FlowCollector

fun OnboardingActivity.CountriesLoadingCollector(activity: OnboardingActivity) =
    FlowCollector<Boolean> { showLoader ->
        if (showLoader) {
            activity.showLoader()
        } else {
            activity.dismissLoader()
        }
    }
