/*
 * Adapts RideHistoryViewModel.onAction to a plain (RideHistoryIntent) -> Unit callback, so UI code
 * can dispatch intents without holding the ViewModel.
 */
package me.com.bravono.v3.ridehistory.presentation.ui

import me.com.bravono.v3.ridehistory.data.models.RideHistoryIntent
import me.com.bravono.v3.ridehistory.presentation.viewmodels.RideHistoryViewModel

private class RideHistoryActionHandler(
    private val viewModel: RideHistoryViewModel
) : (RideHistoryIntent) -> Unit {
    override fun invoke(p1: RideHistoryIntent) {
        viewModel.onAction(p1)
    }
}
