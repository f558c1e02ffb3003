/*
 * Callback object that forwards a back press to handleBackAction, with an OnAction4Reference
 * routing the resulting events to the LandMarkViewModel, but only when the guard below passes.
 */
package me.com.bravono.v3.landmark.presentation

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import me.com.bravono.onboarding.utlis.EmptyState
import me.com.bravono.v3.landmark.presentation.ui.navigation.handleBackAction
import me.com.bravono.v3.landmark.presentation.viewmodel.LandMarkViewModel

class BackNavigationClick(
    private val navController: NavHostController,
    private val landMarkViewModel: LandMarkViewModel,
    private val onboardingState: State<*>,
    private val gracePeriodState: MutableState<*>,
) : () -> Unit {
    override fun invoke() {
        val state = readOnboardingState(onboardingState)
        // Both conditions must hold: if the onboarding state is EmptyState or the grace period
        // check fails, the press does nothing.
        if (state != EmptyState && isGracePeriodActive(gracePeriodState)) {
            handleBackAction(
                navController,
                OnAction4Reference(landMarkViewModel),
            )
        }
    }
}
