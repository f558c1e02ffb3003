/*
 * Suspends while collecting the ViewModel's cancel-popup flow, sending each value to
 * UiStateCollector.
 */
package me.com.bravono.v3.ridehistory.presentation.ui

private suspend fun RideHistoryActivity.observeUiStates() {
    getViewModel().getCancelPopupFlow().collect(UiStateCollector(this))
}
