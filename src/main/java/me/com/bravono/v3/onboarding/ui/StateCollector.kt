/*
 * Receives IVRConfigs values from a flow and hands each one to the activity's phone verification
 * view model, which updates the UI and then logs it.
 */
package me.com.bravono.v3.onboarding.ui

import ivr.IVRConfigs
import kotlinx.coroutines.flow.FlowCollector

internal class StateCollector(
    private val activity: OnboardingActivity
) : FlowCollector<IVRConfigs> {

    /**
     * Runs inside collection, so the next value is not delivered until both view-model calls
     * return.
     */
    override suspend fun emit(value: IVRConfigs) {
        handleState(state = value)
    }

    private fun handleState(state: IVRConfigs) {
        activity.phoneVerificationViewModel.updateUi(state = state)
        activity.phoneVerificationViewModel.logState(state = state)
    }
}
