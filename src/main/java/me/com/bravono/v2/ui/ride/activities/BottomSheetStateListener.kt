/*
 * Turns bottom-sheet drag events into ride-screen updates. State changes are ignored. Each slide
 * maps the offset onto one of two mirrored updates, which change the searching flag, the card's
 * visibility, the cancel-flow presentation and the expansion observer together.
 */
package me.com.bravono.v2.ui.ride.activities

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import me.com.bravono.v2.ui.ride.utils.DashboardState

class BottomSheetStateListener(
    private val activity: RideRequestFlowActivity
) : BottomSheetBehavior.BottomSheetCallback() {
    override fun onStateChanged(
        bottomSheet: View, newState: Int
    ) = Unit

    override fun onSlide(
        bottomSheet: View, slideOffset: Float
    ) {
        if(slideOffset != 1f)
        // Offsets from 0.5 to 0.8 expand and offsets from 0 to 0.4 collapse. Any other offset
        // changes nothing: 0.6 expands, 0.45 keeps the last state and 0.2 collapses.
        when (slideOffset) {
            in 0.5f..0.8f -> slideNew(activity, slideOffset)
            in 0f..0.4f -> reverseNew(activity, slideOffset)
        }
    }

    private fun reverseNew(
        activity: RideRequestFlowActivity, slideOffset: Float
    ) {
        RideRequestFlowActivity.getSearchingFlag(activity).setExpanded(false)
        activity.binding.cardView.visibility = View.VISIBLE
        RideRequestFlowActivity.getCancelFlow(activity).value = DashboardState.COLLAPSE_PRESENTATION
        RideRequestFlowActivity.getExpansionObserver(activity).setExpanded(false)
    }

    private fun slideNew(
        activity: RideRequestFlowActivity, slideOffset: Float
    ) {
        RideRequestFlowActivity.getSearchingFlag(activity).setExpanded(true)
        activity.binding.cardView.visibility = View.GONE
        RideRequestFlowActivity.getCancelFlow(activity).value = DashboardState.EXPANDED_PRESENTATION
        RideRequestFlowActivity.getExpansionObserver(activity).setExpanded(true)
    }
}
