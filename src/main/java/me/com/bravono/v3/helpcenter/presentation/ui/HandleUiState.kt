package me.com.bravono.v3.helpcenter.presentation.ui

import me.com.bravono.onboarding.utlis.EmptyState
import me.com.bravono.onboarding.utlis.SuccessState
import me.com.bravono.onboarding.utlis.UiState

/**
 * Handles the [HelpCenterViewModel.uiState] emission.
 *
 * Two branches:
 *  - `SuccessState` → [HelpCenterV3Activity.hideProgressView]
 *  - `EmptyState`   → [HelpCenterV3Activity.showProgressView]
 *
 * Any other state is ignored. Only invoked from [collectUiState].
 */
internal fun handleUiState(activity: HelpCenterV3Activity, state: UiState) {
    // Any state other than these two leaves the progress view as it was. A new state needs its own
    // branch here.
    if (state == SuccessState) {
        activity.hideProgressView()
    } else if (state == EmptyState) {
        activity.showProgressView()
    }
}
