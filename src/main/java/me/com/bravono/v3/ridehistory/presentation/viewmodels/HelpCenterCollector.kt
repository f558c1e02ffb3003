/*
 * Pushes non-null help-center responses into the view model, marking the cancel state as
 * successful and emitting the response's list items as cancel events.
 */
package me.com.bravono.v3.ridehistory.presentation.viewmodels

import kotlinx.coroutines.flow.FlowCollector
import me.com.bravono.infrastructure.network.response.helpcenter.HelpCenterResponse
import me.com.bravono.onboarding.utlis.SuccessState

internal class HelpCenterCollector(
    private val viewModel: RideHistoryViewModel
) : FlowCollector<HelpCenterResponse?> {

    override suspend fun emit(list: HelpCenterResponse?) {
        // A null response is ignored, so the cancel state keeps the EmptyState that
        // collectHelpCenter set.
        if(list != null) {
            viewModel.mutableCancelStateOf.value = SuccessState
            viewModel.cancelEventsOf.emit(list.listItems)
        }
    }
}
