/*
 * Runs a 60-second countdown with one-second ticks and does nothing on each tick. When it
 * finishes, it marks the cancel time as elapsed in the presenter and sets the activity's
 * ride-selected flag. If the cancel confirmation dialog exists, it then updates that dialog on the
 * UI thread.
 */
package me.com.bravono.v2.ui.ride.activities

import android.os.CountDownTimer

import me.com.bravono.v2.ui.cancel.ui.CancelBottomSheet

class CancelRideCountDownTimer internal constructor(private val activity: RideActivityV2) : CountDownTimer(60000L, 1000L) {
    override fun onTick(millisUntilFinished: Long) {
    }

    private fun refreshCancelSheet(activity: RideActivityV2) {
        val cancelBottomSheet: CancelBottomSheet? = RideActivityV2.accessCancelRideConfirmationDialog(activity)
        if (cancelBottomSheet == null) {
            // The dialog is a lateinit property of the activity
            throw UninitializedPropertyAccessException(
                "lateinit property cancelRideConfirmationDialog has not been initialized"
            )
        }
        // Reads the flag back from the activity, so the sheet gets the value onFinish has just
        // set.
        cancelBottomSheet.setRideSelected(RideActivityV2.accessIsRideSelected(activity))
    }

    override fun onFinish() {
        activity.mPresenter.setCancelTimeElapsed(true)
        RideActivityV2.accessSetRideSelected(activity, true)
        if (RideActivityV2.accessCancelRideConfirmationDialog(activity) != null) {
            val rideActivityV2 = activity
            rideActivityV2.runOnUiThread { refreshCancelSheet(rideActivityV2) }
        }
    }
}
