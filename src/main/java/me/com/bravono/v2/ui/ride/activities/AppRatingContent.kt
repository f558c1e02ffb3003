/*
 * Shows the app-rating dialog configured from remote config; confirming records an idle tracking
 * event, then calls Utils.openPlayStore with the given activity.
 */
package me.com.bravono.v2.ui.ride.activities

import androidx.compose.runtime.Composable
import me.com.bravono.infrastructure.firebase.remoteconfig.RemoteConfigProvider
import me.com.bravono.infrastructure.service.tracking.AnalyticsTracker
import me.com.bravono.utils.androidComponents.Utils
import me.com.bravono.v2.ui.ride.composeViews.CustomRatingDialog

@Composable
internal fun AppRatingContent(activity: RideRequestFlowActivity) {
    // The idle event is tracked before the store is opened.
    CustomRatingDialog(
        config = RemoteConfigProvider.appRatingsConfig,
        onConfirm = {
            AnalyticsTracker.getInstance()
                .trackIdle()
            Utils.openPlayStore(activity)
        },
    )
}
