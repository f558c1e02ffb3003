package me.com.bravono.v3.landmark.presentation

import me.com.bravono.v3.landmark.presentation.ui.state.LandMarkAction
import me.com.bravono.v3.landmark.presentation.viewmodel.LandMarkViewModel

/**
 * Back-press callback from RideNavContent that forwards every action to the view model.
 */
class OnAction6Reference(private val viewModel: LandMarkViewModel) : (LandMarkAction) -> Unit {
    override fun invoke(p1: LandMarkAction) {
        viewModel.onAction(p1)
    }
}
