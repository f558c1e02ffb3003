package dashboard

import me.com.bravono.models.Area
import me.com.bravono.v2.ui.ride.utils.RideRequestState

/**
 * Asks the ride sheet to load the view for a new request state (RideBottomSheet.loadViewForState).
 * The banner, when given, is applied before the state change.
 */
fun interface OnDashboardStateChange {
    fun onStateChanged(
        newState: RideRequestState,
        trackEvent: Boolean,
        fromTipClick: Boolean,
        deepLink: Area.BannerModel?
    )
}
