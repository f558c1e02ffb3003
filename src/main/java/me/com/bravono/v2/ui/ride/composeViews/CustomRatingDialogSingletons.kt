/*
 * Holds a composable lambda that renders CustomRatingDialog with a config built from fixed
 * strings.
 */
package me.com.bravono.v2.ui.ride.composeViews

import androidx.compose.runtime.Composable
import app.phone.AppRatingConfig

private object CustomRatingDialogSingletons {
    /**
     * All four config values are literal strings, and the description field also gets a key-like
     * string. Nothing in the config is computed at runtime.
     */
    val lambda1: @Composable () -> Unit = {
        CustomRatingDialog(
            config = AppRatingConfig(
                titleKey = "enjoyed_trip_ride_end",
                description = "enjoyed_trip_ride_end_description",
                positiveButtonTextKey = "i_would_love_too",
                negativeButtonTextKey = "not_now",
            ),
        )
    }
}
