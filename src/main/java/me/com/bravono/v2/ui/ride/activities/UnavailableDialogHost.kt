/*
 * Wraps the unavailable-service sheet content in the passenger app theme, so those composables
 * render with the theme's styling.
 */
package me.com.bravono.v2.ui.ride.activities

import androidx.compose.runtime.Composable
import me.com.synetra.theme.passenger.ZalneviaPassengerTheme as AppTheme

class UnavailableDialogHost(
    private val activity: RideRequestFlowActivity
) {
    @Composable
    fun content() {
        AppTheme {
            UnavailableDialogContent(activity).content()
        }
    }
}
