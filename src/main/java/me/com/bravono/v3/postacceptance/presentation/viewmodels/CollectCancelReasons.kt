/*
 * Streams a ride's cancel-reasons results into a CancelReasonCollector for this view model.
 */
package me.com.bravono.v3.postacceptance.presentation.viewmodels

internal suspend fun PostAcceptanceViewModel.collectCancelReasons(rideId: String) {
    repository.getCancelReasons(rideId).collect(CancelReasonCollector(this))
}
