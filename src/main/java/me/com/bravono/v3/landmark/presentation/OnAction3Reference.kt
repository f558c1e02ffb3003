package me.com.bravono.v3.landmark.presentation

import me.com.bravono.v3.landmark.presentation.ui.state.LandMarkAction
import me.com.bravono.v3.landmark.presentation.viewmodel.LandMarkViewModel

/**
 * Function object that forwards each action unchanged to the view model's onAction.
 */
class OnAction3Reference(private val viewModel: LandMarkViewModel) : (LandMarkAction) -> Unit {
    override fun invoke(p1: LandMarkAction) {
        viewModel.onAction(p1)
    }
}
