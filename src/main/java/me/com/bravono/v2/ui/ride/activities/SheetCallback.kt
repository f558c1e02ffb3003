/*
 * Reports an expansion to the AnalyticsTracker singleton each time the bottom sheet reaches the
 * expanded state, and ignores every other state change and all sliding.
 */
package me.com.bravono.v2.ui.ride.activities

import android.view.View

import com.google.android.material.bottomsheet.BottomSheetBehavior

import me.com.bravono.infrastructure.service.tracking.AnalyticsTracker

class SheetCallback internal constructor() : BottomSheetBehavior.BottomSheetCallback() {
    override fun onStateChanged(bottomSheet: View, newState: Int) {
        // 3 is the expanded state
        if (newState == 3) {
            AnalyticsTracker.getInstance().trackBottomSheetExpanded()
        }
    }

    override fun onSlide(bottomSheet: View, slideOffset: Float) {
    }
}
