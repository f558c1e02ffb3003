/*
 * Flow collector that switches the activity's progress view from UI states: an EmptyState shows
 * it, and every other state dismisses it.
 */
package me.com.bravono.v3.ridehistory.presentation.ui

import kotlinx.coroutines.flow.FlowCollector
import me.com.bravono.onboarding.utlis.EmptyState
import me.com.bravono.onboarding.utlis.UiState

internal class UiStateCollector(
    private val activity: RideHistoryActivity
) : FlowCollector<UiState> {
    override suspend fun emit(value: UiState) {
        if (value is EmptyState) {
            activity.showProgressView()
        } else {
            activity.dismissProgressView()
        }
    }

}
