package me.com.bravono.v3.landmark.presentation

import androidx.compose.runtime.c0_2
import androidx.compose.runtime.e1_2
import androidx.navigation.o_2
import me.com.bravono.onboarding.utlis.EmptyState
import me.com.bravono.v3.landmark.presentation.ui.navigation.handleBackAction
import me.com.bravono.v3.landmark.presentation.viewmodel.LandMarkViewModel

class BackNavigationClick(
    private val navController: o_2,
    private val landMarkViewModel: LandMarkViewModel,
    private val onboardingState: e1_2<*>,
    private val gracePeriodState: c0_2,
) : () -> Unit {
    override fun invoke() {
        val state = readOnboardingState(onboardingState)
        // Back only acts when the onboarding state is not EmptyState and the grace period is
        // active; otherwise the click does nothing.
        if (state != EmptyState && isGracePeriodActive(gracePeriodState)) {
            handleBackAction(
                navController,
                OnAction4Reference(landMarkViewModel),
            )
        }
    }
}
