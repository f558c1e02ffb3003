/*
 * Removes the driver's markers, route and marker manager from the map, then tells the
 * post-acceptance view model.
 */
package me.com.bravono.v3

internal suspend fun removeDriverFromMap(activity: MainActivity) {
    // Without a map presenter nothing is cleared and the view model is not notified.
    activity.mapPresenter ?: return
    activity.driverMarker?.remove()
    activity.driverMarker = null
    activity.pickupMarker?.remove()
    activity.pickupMarker = null
    activity.routePoints = null
    clearDrawnRoute(activity)
    activity.markerManager?.remove()
    activity.markerManager = null
    if (activity.routeOverlay != null) {
        activity.routeSource?.marker?.alpha = 0f
    }
    activity.postAcceptanceViewModel.onDriverRemovedFromMap()
}
