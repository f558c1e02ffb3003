package me.com.bravono.v3

import com.github.davidmoten.geo.GeoHash
import com.google.android.gms.maps.model.LatLng
import app.map.event.MapEvent
import me.com.bravono.v3.landmark.presentation.ui.navigation.NavigationItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Returns at once; every block is a child of the receiver scope and is cancelled with it.
 */
fun CoroutineScope.observePostAcceptanceEvents(activity: MainActivity) {
    // These run concurrently, so launch order sets no completion order and no block may rely on
    // another having started first.
    launch { observeRideStateOf(activity) }
    launch { observeSheetCollapseOf(activity) }
    launch { activity.handlePostAcceptance() }
    launch { activity.observeRideStatus() }
    launch { activity.observeRideUpdates() }
    launch { activity.observeGoToDashboard() }
    launch { activity.observeCarsAround() }
    launch { activity.observeRideEvents() }
    launch { activity.relayPostAcceptanceEvents() }
    launch { observeDriverGeohash(activity) }
    launch { postAcceptanceStep11(activity) }
    launch { postAcceptanceStep12(activity) }
    launch { postAcceptanceStep13(activity) }
    launch { postAcceptanceStep14(activity) }
    launch { postAcceptanceStep15(activity) }
    launch { postAcceptanceStep16(activity) }
    launch { postAcceptanceStep17(activity) }
    launch { postAcceptanceStep18(activity) }
    launch { postAcceptanceStep19(activity) }
    launch { postAcceptanceStep20(activity) }
    launch { postAcceptanceStep21(activity) }
    launch { activity.awaitPostAcceptanceResult() }
    launch {
        // Never completes: the view model's event flow is collected for the activity's lifetime
        activity.postAcceptanceViewModel.deepLinkExpiredEvents().collect {
            // Runs once per emission, with no de-duplication.
            activity.showDeepLinkExpiredDialog()
        }
    }
}

// The post-acceptance collectors of MainActivity, each launched by observePostAcceptanceEvents.
// They suspend for the life of the screen and bring what the post-acceptance view model signals
// to the map and the ride flow; the sheet itself collects its own state.

internal suspend fun observeRideStateOf(activity: MainActivity) = activity.observeRideState()

internal suspend fun observeSheetCollapseOf(activity: MainActivity) = activity.observeSheetCollapse()

/**
 * Once a driver took the ride (the view model asks for a refresh), the cars around go; not on the
 * booking step ("request again"), whose services are those cars around.
 */
internal suspend fun MainActivity.handlePostAcceptance() {
    postAcceptanceViewModel.refreshEvents.collect {
        if (currentDestination != NavigationItem.RideBookingScreen.route) removeAroundCars(this)
    }
}

/** A cancelled ride sends the camera back to the current location. */
internal suspend fun MainActivity.observeRideStatus() {
    postAcceptanceViewModel.rideCancelledState.collect { cancelled ->
        if (cancelled) animateToCurrentLocationLandmark(MainActivity.MapMode.Current)
    }
}

/** The pickup of the ride becomes the pickup the map shows. */
internal suspend fun MainActivity.observeRideUpdates() {
    postAcceptanceViewModel.rideDetails.collect { ride ->
        ride?.pickupAddress?.let { setPickupAddress(it) }
    }
}

/** The home button of the sheet sends the ride flow back to its first screen. */
internal suspend fun MainActivity.observeGoToDashboard() {
    postAcceptanceViewModel.collapseSheet.collect { goHome ->
        if (goHome) withContext(Dispatchers.Main) { MainActivity.forwardResetRoute(this@observeGoToDashboard) }
    }
}

/** Cars around the pickup, as (service, taxis) from the view model. */
internal suspend fun MainActivity.observeCarsAround() {
    postAcceptanceViewModel.aroundCarsState.collect { handleNearbyTaxi(it?.second) }
}

/** A cancelled, rejected or expired ride takes the driver and the route off the map. */
internal suspend fun MainActivity.observeRideEvents() {
    postAcceptanceViewModel.cancelFlow.collect {
        withContext(Dispatchers.Main) { removeDriverFromMap(this@observeRideEvents) }
    }
}

/**
 * "Request again" (or a failed request): a ride opened by its id has no booking step behind it
 * (no route drawn), so the booking step opens for the kept request, its services and fares fetched
 * again; a ride booked on this screen goes back to its booking step through CancelEventObserver.
 */
internal suspend fun MainActivity.awaitPostAcceptanceResult() {
    postAcceptanceViewModel.fareFlow.collect { failed ->
        if (failed) withContext(Dispatchers.Main) {
            val opensBooking = !isRouteDrawn
            callFareEstimate()
            if (opensBooking) landMarkViewModel.onAction(MapEvent.CallFareEstimate(null))
        }
    }
}

/** With a driver on the way, the cars around the pickup are no longer shown. */
internal fun hideTaxisAround(activity: MainActivity) {
    activity.landMarkViewModel.clearTaxisAround()
}

/** With the driver gone, no route is drawn any more. */
internal fun clearDrawnRoute(activity: MainActivity) {
    activity.clearRouteState()
}

/**
 * The Belnefen balance the post-acceptance view model works out (its SAR equivalent) becomes the
 * banner of the ride flow, which the landmark view model holds.
 */
internal suspend fun MainActivity.relayPostAcceptanceEvents() {
    postAcceptanceViewModel.bannerState.collect { landMarkViewModel.updateBanner(it) }
}

/** The driver's car is shown on the map where each polled position puts him. */
internal suspend fun observeDriverGeohash(activity: MainActivity) {
    activity.postAcceptanceViewModel.driverGeohash.collect { hash ->
        hash?.let { GeoHash.decodeHash(it) }?.let { activity.updateDriverMarker(LatLng(it.lat, it.lon)) }
    }
}

// Steps whose work the callers don't show; they end at once.
internal suspend fun postAcceptanceStep11(activity: MainActivity) {}
internal suspend fun postAcceptanceStep12(activity: MainActivity) {}
internal suspend fun postAcceptanceStep13(activity: MainActivity) {}
internal suspend fun postAcceptanceStep14(activity: MainActivity) {}
internal suspend fun postAcceptanceStep15(activity: MainActivity) {}
internal suspend fun postAcceptanceStep16(activity: MainActivity) {}
internal suspend fun postAcceptanceStep17(activity: MainActivity) {}
internal suspend fun postAcceptanceStep18(activity: MainActivity) {}
internal suspend fun postAcceptanceStep19(activity: MainActivity) {}
internal suspend fun postAcceptanceStep20(activity: MainActivity) {}
internal suspend fun postAcceptanceStep21(activity: MainActivity) {}
