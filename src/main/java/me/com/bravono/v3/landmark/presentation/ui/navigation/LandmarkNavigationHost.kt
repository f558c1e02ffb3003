package me.com.bravono.v3.landmark.presentation.ui.navigation

import android.app.Activity

/**
 * Implemented by activities that host a landmark navigation graph. navigateBackOrFinish calls
 * exitRideFlow when only the first screen is left; by default the activity finishes.
 */
interface LandmarkNavigationHost {
    fun exitRideFlow() {
        (this as? Activity)?.finish()
    }
}
