/*
 * Wraps LandMarkViewModel.onAction as a (MapEvent) -> Unit object, and NavigateBackClick hands it
 * to handleBackAction.
 */
package me.com.bravono.v3.landmark.presentation

import app.map.event.MapEvent
import me.com.bravono.v3.landmark.presentation.viewmodel.LandMarkViewModel

class OnAction5Reference(private val viewModel: LandMarkViewModel) : (MapEvent) -> Unit {
    override fun invoke(p1: MapEvent) {
        viewModel.onAction(p1)
    }
}
