/*
 * Function object that passes a visibility flag to the activity's updateBottomSheetState.
 */
package me.com.bravono.v2.ui.ride.activities

class UpdateBottomSheetState(private val receiver: RideRequestFlowActivity) : (Boolean) -> Unit {
    override fun invoke(visible: Boolean) {
        receiver.updateBottomSheetState(visible)
    }
}
