/*
 * Turns a location parsed from a maps link into a ride request. It tags the current pickup and the
 * link's destination with a nearby landmark, fills the RideRequestHolder, and opens the booking
 * screen when there is a destination. The landmark lookup walks every pickup/drop-off point of
 * every landmark and returns the first one close enough to the coordinates. Nothing happens unless
 * landmark data is present.
 */
package me.com.bravono.v2.ui.ride.activities

import android.content.ClipboardManager
import com.google.android.gms.maps.model.LatLng
import distance.GeoDistance
import app.geo.isWithinDistanceLenient
import data.landmark.LandMarksModel
import me.com.bravono.domain.managers.AreaManager
import me.com.bravono.infrastructure.service.tracking.AnalyticsTracker
import me.com.bravono.v2.common.model.AddressV2
import me.com.bravono.v2.ui.ride.utils.RideFeature
import me.com.bravono.v2.ui.ride.utils.RidePreferences
import me.com.bravono.v3.MainActivity
import me.com.bravono.v3.landmark.data.model.LandmarkParam
import me.com.bravono.v3.landmark.presentation.ui.navigation.NavigationItem
import me.com.bravono.v3.mapslinks.data.models.MapsLinksParser
import app.ride.request.RideRequestHolder

internal fun RideRequestFlowActivity.bookFromMapsLinks(toAddress: AddressV2?, mapsLinkData: MapsLinksParser.LocationData, clipboard: ClipboardManager, landmarksModels: LandMarksModel?) {
        // With no landmark data the whole flow is skipped: the holder isn't filled, no screen
        // opens and the stored link isn't cleared.
        val landmarksModels = landmarksModels ?: return
        val pickupAddress = currentAddress
        pickupAddress.isTempAddress = false
        pickupAddress.landmarkParam = findLandmarkParam(landmarksModels, this, pickupAddress.getLatLng().latitude, pickupAddress.getLatLng().longitude)
        // The destination is matched by the link's coordinates, not by the address's own, and is
        // tagged only when toAddress is non-null.
        toAddress?.landmarkParam = findLandmarkParam(landmarksModels, this, mapsLinkData.lat, mapsLinkData.lng)

        val rideRequestHolder = RideRequestHolder.initialize(this)
        rideRequestHolder.rideArea = AreaManager.getInstance().currentArea
        rideRequestHolder.pickupLandmarkId = pickupAddress.landmarkParam?.landmarkId
        rideRequestHolder.pickupAddress = pickupAddress
        if (toAddress != null) {
            rideRequestHolder.dropoffLandmarkId = toAddress.landmarkParam?.landmarkId
        }
        // This is assigned even when toAddress is null, so the holder then carries no drop-off
        // address.
        rideRequestHolder.dropOffAddress = toAddress
        rideRequestHolder.rideFeature = RideFeature.AUTO_MAP_LINK
        // Only a clip holding at least one item is passed on.
        if (clipboard.hasPrimaryClip() && clipboard.primaryClip?.itemCount?.let { it > 0 } == true) {
            onClipboardCopied(clipboard)
        }
        // Without a destination the booking screen isn't opened, but the steps below still run.
        if (toAddress != null) {
            MainActivity.start(this@bookFromMapsLinks, route = NavigationItem.RideBookingScreen.route, isExternalLink = true)
        }
        RidePreferences.setMapsLinksUrl("")
        AnalyticsTracker.getInstance().trackUpdateLocation()
    }

/** Returns the landmark whose pickup/drop-off point lies close to the given coordinates, if any. */
private fun findLandmarkParam(landmarksModels: LandMarksModel, activity: RideRequestFlowActivity, lat: Double, lng: Double): LandmarkParam? {
    for (distinctRecord in landmarksModels.getDistinctRecords()) {
        for (landmark in distinctRecord.landmarks) {
            for (point in landmark.pickupDropOffPoints) {
                // A point without coordinates is compared as if it stood at 0.0, 0.0.
                val pLat = point.latitude ?: 0.0
                val pLng = point.longitude ?: 0.0
                // A pass from either distance check is enough.
                if (isWithinDistanceLenient(LatLng(lat, lng), LatLng(pLat, pLng), 10f) ||
                    GeoDistance.isWithinMeters(lat, lng, pLat, pLng, 50)) {
                    // The first matching point wins, in record, landmark, then point order. The
                    // tag is "pickup" only when lat exactly equals currentAddress's latitude, and
                    // longitude isn't compared. Missing fields become empty strings.
                    return LandmarkParam(
                        landmarkId = landmark.id ?: "",
                        locationUsedAt = if (lat == activity.currentAddress.latitude) "pickup" else "destination",
                        landmarkCategoryId = landmark.categorySlug ?: "",
                        landmarkPointName = point.localPointName ?: "",
                        landmarkName = landmark.landmarkName ?: ""
                    )
                }
            }
        }
    }
    return null
}
