package me.com.bravono.v3.landmark.presentation

import me.com.bravono.v3.landmark.presentation.ui.state.LandMarkAction
import me.com.bravono.v3.landmark.presentation.viewmodel.LandMarkViewModel

/**
 * Passed as onEvent to RideNavGraphView and forwards every event to onAction.
 */
class OnAction7Reference(private val viewModel: LandMarkViewModel) : (LandMarkAction) -> Unit {
    override fun invoke(p1: LandMarkAction) {
        viewModel.onAction(p1)
    }
}
