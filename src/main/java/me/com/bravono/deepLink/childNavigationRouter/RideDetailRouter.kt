package me.com.bravono.deepLink.childNavigationRouter

import me.com.bravono.deepLink.model.NavigationModel
import me.com.bravono.deepLink.parentNavigationRouter.DeepLinkRoute

/**
 * Handles navigation for ride detail-related screens.
 * Delegates to specific navigation functions based on the route.
 */
object RideDetailRouter {
    /**
     * Navigates to the ride detail screen using the provided navigation model.
     * Emits the route and rideId if valid.
     * @param navigationModel model containing URI and route with rideId
     * @param onNavigate lambda to emit route and rideId
     */
    private fun navigateRideDetail(
        navigationModel: NavigationModel,
        onNavigate: (String?, String?) -> Unit
    ) {
        // An absent or blank rideId emits (null, null), so the caller is still notified and can
        // fall back.
        val rideId = navigationModel.uri?.getQueryParameter("rideId")
        if (!rideId.isNullOrBlank()) {
            // The route is passed as a plain string literal, so it must match whatever the
            // caller's navigation graph registers.
            onNavigate("rideDetail", rideId)
        } else {
            onNavigate(null, null)
        }
    }

    /**
     * Navigates to the ride rating screen using the provided navigation model.
     * Emits the route and rideId if valid.
     * @param navigationModel model containing URI and route with rideId
     * @param onNavigate lambda to emit route and rideId
     */
    private fun navigateRideRating(
        navigationModel: NavigationModel,
        onNavigate: (String?, String?) -> Unit
    ) {
        val rideId = navigationModel.uri?.getQueryParameter("rideId")
        if (!rideId.isNullOrBlank()) {
            onNavigate("rideRating", rideId)
        } else {
            onNavigate(null, null)
        }
    }

    /**
     * Main entry point to navigate to ride-related screens.
     * Delegates to specific navigation functions based on the route.
     * @param navigationModel model containing route and parameters
     * @param onNavigate lambda to emit route and rideId
     */
    fun navigate(
        navigationModel: NavigationModel,
        onNavigate: (String?, String?) -> Unit
    ) {
        // A route other than these two never invokes onNavigate.
        when (navigationModel.route) {
            DeepLinkRoute.RIDE_DETAILS_SCREEN.path -> navigateRideDetail(
                navigationModel,
                onNavigate
            )

            DeepLinkRoute.RIDE_RATING_SCREEN.path -> navigateRideRating(
                navigationModel,
                onNavigate
            )
        }
    }
}
