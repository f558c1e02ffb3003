/*
 * Holds a composable lambda that draws RideFareBreakdown with no details or state, a no-op action
 * and fixed text.
 */
package me.com.bravono.v3.ridehistory.presentation.ui.components

import androidx.compose.runtime.Composable

internal object RideFareBreakdownSingletons {
    @JvmField
    var lambda1: @Composable () -> Unit = {
        RideFareBreakdown(
            rideHistoryDetails = null,
            uiState = null,
            onRideHistoryAction = { },
            rideHistoryText = { "Dummy" })
    }
}
