/*
 * Reacts to each emitted UI state: an empty state triggers the activity's empty-state handling
 * only on certain screens, while any other state dispatches the activity's pending action.
 */
package me.com.bravono.v3

import kotlinx.coroutines.flow.FlowCollector
import me.com.bravono.onboarding.utlis.EmptyState
import me.com.bravono.onboarding.utlis.SuccessState
import me.com.bravono.onboarding.utlis.UiState
import me.com.bravono.v3.landmark.presentation.ui.navigation.NavigationItem

internal class UiStateCollector(private val activity: MainActivity) : FlowCollector<UiState> {
    override suspend fun emit(value: UiState) {
        when (value) {
            is EmptyState -> {
                val dest = activity.currentDestination
                // Empty state is handled only on the destination selection, pickup search, ride
                // booking and save-place screens; on any other destination it is ignored.
                if (dest == NavigationItem.DestinationSelection.route ||
                    dest == NavigationItem.SearchPickup.route ||
                    dest == NavigationItem.RideBookingScreen.route ||
                    dest == NavigationItem.ChooseSavePlace.route
                ) {
                    activity.handleEmptyState()
                }
            }
            is SuccessState -> activity.dispatchPendingAction()
            else -> activity.dispatchPendingAction()
        }
    }
}
