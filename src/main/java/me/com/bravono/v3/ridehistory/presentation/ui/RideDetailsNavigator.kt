/*
 * Navigates the activity's navController to the ride-details home route, and does nothing while no
 * controller is present.
 */
package me.com.bravono.v3.ridehistory.presentation.ui

import me.com.bravono.v3.ridehistory.presentation.ui.components.Screen

class  RideDetailsNavigator(private val activity: RideHistoryActivity) {

    fun invokeSuspend() {

        if (activity.navController != null) {

            activity.navController.navigate(Screen.RideDetailsScreen.Home.route)
        }
    }
}
