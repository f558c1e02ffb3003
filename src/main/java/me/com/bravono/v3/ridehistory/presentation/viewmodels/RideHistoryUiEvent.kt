package me.com.bravono.v3.ridehistory.presentation.viewmodels

import me.com.bravono.infrastructure.network.response.helpcenter.Items
import me.com.bravono.infrastructure.network.response.ride.RideHistoryResponse
import me.com.bravono.models.RideHistory

/**
 * One-off events the ride history screen reacts to (progress, dialogs, navigation). They are
 * sent by [RideHistoryViewModel] and handled once by the activity.
 */
sealed interface RideHistoryUiEvent {
    data object ShowProgress : RideHistoryUiEvent

    data object HideProgress : RideHistoryUiEvent

    data object ShowSessionInvalidDialog : RideHistoryUiEvent

    data object ShowRatingDialog : RideHistoryUiEvent

    data object OpenRideRequest : RideHistoryUiEvent

    data object OpenNeedHelp : RideHistoryUiEvent

    data object Close : RideHistoryUiEvent

    /** Book the same ride again, same pickup and destination. */
    data class OnRebookClicked(val rideHistory: RideHistory?) : RideHistoryUiEvent

    /** Book the ride back, pickup and destination swapped. */
    data class OnReverseClicked(val rideHistory: RideHistory?) : RideHistoryUiEvent

    data class OnHelpCenterItemClick(val rideHistoryResponse: RideHistoryResponse) : RideHistoryUiEvent

    data class OnHelpCenterItemsLoaded(val items: List<Items?>?) : RideHistoryUiEvent
}
