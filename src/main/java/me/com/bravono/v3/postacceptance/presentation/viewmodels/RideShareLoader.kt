/*
 * Opens the share dialog, then collects results with collectLatest, so a newer emission cancels an
 * unfinished send.
 */
package me.com.bravono.v3.postacceptance.presentation.viewmodels

import kotlinx.coroutines.flow.collectLatest

internal suspend fun PostAcceptanceViewModel.loadRideShare(rideId: String) {
    shareDialogState.value = true
    val collector = RideShareCollector(this)
    repository.getRideShare(rideId).collectLatest { collector.emit(it) }
}
