package me.com.bravono.v3

import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.delay
import me.com.bravono.infrastructure.service.location.LocationTrackingService

/**
 * Animates the map camera to the landmark corresponding to the given [toLocation] mode.
 *
 * Waits 900 ms before performing any actions.
 * Resolves the target landmark based on the requested mode:
 * - [MapMode.Current] → [MainActivity.selectedAddress]
 * - [MapMode.Destination] → [MainActivity.dropOffAddress]
 * - [MapMode.Pickup] → [MainActivity.pickupAddress]
 *
 * If no address is available for the requested landmark, the current device location is used.
 * The camera is only moved once the map has been initialized.
 */
internal suspend fun MainActivity.animateToCurrentLocationLandmark(toLocation: MainActivity.MapMode) {
    // Addresses are read after this pause, not when called; cancellation here skips the camera
    // move.
    delay(900L)

    // This when is an expression, so it must cover every MapMode.
    val landmark = when(toLocation) {
        MainActivity.MapMode.Current -> selectedAddress
        MainActivity.MapMode.Destination -> dropOffAddress
        MainActivity.MapMode.Pickup -> pickupAddress
    }

    val latLng = if (landmark != null) {
        LatLng(landmark.latitude, landmark.longitude)
    } else {
        LocationTrackingService.getFallbackLatLng()
    }

    // xMap is lateinit; skip silently while it has not been initialized
    val presenter = try { xMap } catch (e: UninitializedPropertyAccessException) { null }
    if (presenter != null) {
        // xMap was just read without error, so this call cannot hit the lateinit exception.
        moveCameraToLocation(latLng)
    }
}
