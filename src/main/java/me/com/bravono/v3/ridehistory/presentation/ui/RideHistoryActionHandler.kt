package me.com.bravono.v3.ridehistory.presentation.ui

import me.com.bravono.v3.ridehistory.data.models.RideHistoryAction
import me.com.bravono.v3.ridehistory.presentation.viewmodels.RideHistoryViewModel

private class RideHistoryActionHandler(
    private val viewModel: RideHistoryViewModel
) : (RideHistoryAction) -> Unit {
    /**
     * Forwards every action to the view model unchanged, with no filtering here.
     */
    override fun invoke(p1: RideHistoryAction) {
        viewModel.onAction(p1)
    }
}
