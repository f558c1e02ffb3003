package me.com.bravono.v2.ui.ride.fragments

import me.com.bravono.v2.common.model.Ride.RideDriver

/**
 * Driver card of a ride.
 */
class RideFragment {

    /** The screen that hosts the driver card. */
    interface RideFragmentListener {
        fun onDriverCallClicked(mDriver: RideDriver)
    }
}
