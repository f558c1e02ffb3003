package me.com.bravono.v2.ui.ride.fragments

import me.com.bravono.v3.postacceptance.presentation.ui.components.PickUpDropOffItem

/**
 * The dialog the ride booking screen shows: none, the ride limit reached, pickup or drop-off
 * outside the service area, or the service unavailable.
 */
sealed class RideDialogState {

    object None : RideDialogState()

    data class RideLimit(val description: String) : RideDialogState()

    data class OutsideService(val pickup: PickUpDropOffItem, val dropOff: PickUpDropOffItem) : RideDialogState()

    object Unavailable : RideDialogState()
}
