/*
 * Holds one composable lambda that draws SubscriptionTileV2View in the expanded dashboard state
 * with a fixed sample subscription.
 */
package me.com.bravono.v2.ui.dashboard.composeViews

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import me.com.bravono.infrastructure.network.response.config.Subscription
import me.com.bravono.v2.ui.ride.utils.DashboardState

internal class ComposableSingletonsSubscriptionTileV2ViewKt {

    /**
     * The sample headline runs past two lines and isSubscriptionInactive is false, so the tile is
     * exercised with long text in the active case.
     */
    val lambda1: @Composable () -> Unit = {
        SubscriptionTileV2View(modifier = Modifier
            , dashboardState = DashboardState.EXPANDED_PRESENTATION,
            subscription = Subscription("Ridely Max", headlineKeyDefault = "This is ridely Max I am trying to write the text upto 2 lines , can i also expand to more than two line?"),
            isSubscriptionInactive = false
        )
    }
}
