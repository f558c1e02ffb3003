package me.com.bravono.v2.ui.ride.fragments

import me.com.bravono.v3.postacceptance.presentation.ui.components.PickUpDropOffItem

/**
 * Represents the possible states of the booking process: hidden or one of its errors.
 */
sealed interface BookingState {
    /**
     * Hidden and PreBookError carry no data, so each is a single shared instance.
     */
    data object Hidden : BookingState
    data object PreBookError: BookingState
    /**
     * Only this error carries the pick-up and drop-off addresses.
     */
    data class PostBookError(val pickUpAddress: PickUpDropOffItem,
                                  val dropOffAddress: PickUpDropOffItem) : BookingState
    data class LimitExceededError(
        val rideLimitDescription: String
    ) : BookingState
}
