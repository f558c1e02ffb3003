/*
 * Emits the given text on the view model's popup event stream; a null text emits nothing.
 */
package me.com.bravono.v3.ridehistory.presentation.viewmodels

import kotlinx.coroutines.CoroutineScope

class ShowErrorAction(
    private val text: String?,
    private val viewModel: RideHistoryViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        text?.let {
            RideHistoryViewModel.popupEventsOf(viewModel).emit(it)
        }
    }
}
