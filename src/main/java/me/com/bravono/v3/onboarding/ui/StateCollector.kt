package me.com.bravono.v3.onboarding.ui

import ivr.IvrConfigs
import kotlinx.coroutines.flow.FlowCollector

internal class StateCollector(
    private val activity: OnboardingActivity
) : FlowCollector<IvrConfigs> {

    override suspend fun emit(value: IvrConfigs) {
        handleState(state = value)
    }

    /**
     * The UI is updated before the state is logged, once per emitted state.
     */
    private fun handleState(state: IvrConfigs) {
        activity.phoneVerificationViewModel.updateUi(state = state)
        activity.phoneVerificationViewModel.logState(state = state)
    }
}
