/*
 * Reacts to a cancel flag: on true it runs the fragment's cancel handling, then resets the
 * landmark to null; on false it does nothing.
 */
package me.com.bravono.v2.ui.ride.fragments

internal class CancelEventHandler(
    private val fragment: RideBookingFragment
) {
    suspend fun collectCancelFlag(shouldCancel: Boolean) {
        if (shouldCancel) {
            fragment.handleCancelEvent()
            fragment.getLandMarkViewModel()?.let { vm ->
                fragment.handleLandmark(vm, null)
            }
        }
    }
}
