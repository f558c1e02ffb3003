/*
 * No-argument callback that always forwards to handleBackAction, with an OnAction5Reference
 * routing events to the LandMarkViewModel. Unlike BackNavigationClick, it checks neither the
 * onboarding state nor the grace period first.
 */
package me.com.bravono.v3.landmark.presentation

import androidx.navigation.NavHostController
import me.com.bravono.v3.landmark.presentation.ui.navigation.handleBackAction
import me.com.bravono.v3.landmark.presentation.viewmodel.LandMarkViewModel

class NavigateBackClick(
    private val navController: NavHostController,
    private val landMarkViewModel: LandMarkViewModel,
) : () -> Unit {
    override fun invoke() {
        handleBackAction(
            navController,
            OnAction5Reference(landMarkViewModel),
        )
    }
}
