/*
 * Provides a tile composable that renders SubscriptionTileView with null arguments and new state
 * flows.
 */
package me.com.bravono.v2.ui.sideMenu.subscription

import androidx.compose.runtime.Composable
import kotlinx.coroutines.flow.MutableStateFlow
import me.com.bravono.v2.ui.ride.utils.DashboardState
import me.com.bravono.v2.ui.ride.utils.RideRequestState

object SubscriptionTileComposables {

    /**
     * These flows are not remembered, so every recomposition creates new ones that start at
     * COLLAPSE_PRESENTATION and DASHBOARD.
     */
    val tileLambda: @Composable () -> Unit = {
        val flow = MutableStateFlow(DashboardState.COLLAPSE_PRESENTATION)
        val requestFlow = MutableStateFlow(RideRequestState.DASHBOARD)
        SubscriptionTileView(SubscriptionTileViewState(null, null, null), flow, null, requestFlow)
    }
}
