/*
 * Renders the subscription tile for the activity. Its view state is built from the active ride id,
 * the repository's current customer and the given subscription, and the activity's cancel and
 * rating flows are passed in alongside it.
 */
package me.com.bravono.v2.ui.ride.activities

import androidx.compose.runtime.Composable
import me.com.bravono.infrastructure.network.response.config.Subscription
import me.com.bravono.infrastructure.repository.CustomerRepositoryImpl
import me.com.bravono.v2.ui.ride.utils.RidePreferences
import me.com.bravono.v2.ui.sideMenu.subscription.SubscriptionTileView
import me.com.bravono.v2.ui.sideMenu.subscription.SubscriptionTileViewState

class SubscriptionContent(
    private val subscription: Subscription,
    private val activity: RideRequestFlowActivity
) {
    @Composable
    fun content() {
        // The ride id and customer are read each time content composes and are not remembered, so
        // the tile shows the values at that moment.
        val rideId = RidePreferences.getActiveRideID()
        val currentUser = CustomerRepositoryImpl.getInstance().customer
        SubscriptionTileView(
            SubscriptionTileViewState(currentUser, rideId, subscription),
            RideRequestFlowActivity.getCancelFlow(activity),
            activity,
            RideRequestFlowActivity.getRatingFlow(activity)
        )
    }
}
