package me.com.bravono.v3.landmark.presentation

import me.com.bravono.v3.landmark.presentation.ui.state.LandMarkAction
import me.com.bravono.v3.landmark.presentation.viewmodel.LandMarkViewModel

/**
 * Callback that NavigateBackClick hands to handleBackAction; it forwards actions unchanged.
 */
class OnAction5Reference(private val viewModel: LandMarkViewModel) : (LandMarkAction) -> Unit {
    override fun invoke(p1: LandMarkAction) {
        viewModel.onAction(p1)
    }
}
