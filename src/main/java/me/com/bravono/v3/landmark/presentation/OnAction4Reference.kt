package me.com.bravono.v3.landmark.presentation

import me.com.bravono.v3.landmark.presentation.ui.state.LandMarkAction
import me.com.bravono.v3.landmark.presentation.viewmodel.LandMarkViewModel

/**
 * Passed by BackNavigationClick as the action callback for handleBackAction.
 */
class OnAction4Reference(private val viewModel: LandMarkViewModel) : (LandMarkAction) -> Unit {
    override fun invoke(p1: LandMarkAction) {
        viewModel.onAction(p1)
    }
}
