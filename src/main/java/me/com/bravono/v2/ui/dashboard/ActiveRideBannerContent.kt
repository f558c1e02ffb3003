/*
 * Renders the active-ride banner from two observed Compose states and sends a tap to a screen for
 * that ride. The class implements a composable function type, so an instance can be passed
 * wherever composable content is expected. Reading each state's value inside invoke makes the
 * banner recompose when the ride or dashboard state changes.
 */
package me.com.bravono.v2.ui.dashboard

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import me.com.bravono.domain.managers.ActiveRideManager
import me.com.bravono.models.Ride
import me.com.bravono.v2.ui.dashboard.composeViews.ActiveRideBanner
import me.com.bravono.v2.ui.ride.utils.DashboardState
import me.com.bravono.v2.ui.ride.utils.RidePreferences
import me.com.bravono.v3.MainActivity
import me.com.bravono.v3.ridehistory.presentation.ui.RideHistoryActivity
import me.com.bravono.v3.ridehistory.presentation.ui.components.Screen

internal class ActiveRideBannerContent(
    private val rideState: State<Ride?>,
    private val dashboardState: State<DashboardState>,
    private val view: OrderOptionsSheetHelperView
) : @Composable () -> Unit {

    // A single active ride opens the main screen, several open the ride history.
    private fun openRideScreen(view: OrderOptionsSheetHelperView) {
        if (!ActiveRideManager.getInstance().hasMultipleRides()) {
            // The ride ID comes from RidePreferences, not from rideState, so the screen opened
            // follows the stored active ride ID.
            MainActivity.startWithRideId(view.activity, RidePreferences.getActiveRideID())
        } else {
            RideHistoryActivity.startRideHistoryFromFragment(
                view.activity,
                route = Screen.RideHistoryScreen.route
            )
        }
    }

    @Composable
    override fun invoke() {
        ActiveRideBanner(
            dashboardState = dashboardState.value,
            rideDetails = rideState.value,
            onActiveRideBannerClick = { openRideScreen(view) }
        )
    }
}
