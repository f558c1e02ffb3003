package me.com.bravono.v2.ui.dashboard.composeViews

import androidx.compose.runtime.Composable
import me.com.bravono.v2.ui.ride.utils.DashboardState

/**
 * Cached composable lambda used in ActiveRideBannerView.
 */
internal object ActiveRideBannerSingletons {
    /**
     * Collapsed banner with no ride data, built once so every use shares the same lambda instance.
     */
    val lambda2: @Composable () -> Unit = {
        ActiveRideBanner(DashboardState.COLLAPSE_PRESENTATION, null)
    }
}
