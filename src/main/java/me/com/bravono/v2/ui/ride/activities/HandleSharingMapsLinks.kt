/*
 * Parses a shared maps link into a location and hands it to the activity. If parsing yields null,
 * nothing happens.
 */
package me.com.bravono.v2.ui.ride.activities

import me.com.bravono.v3.mapslinks.data.models.MapsLinksParser

suspend fun handleSharingMapsLinks(
    mapsLink: String,
    activity: RideRequestFlowActivity
) {
    MapsLinksParser.parseLocation(mapsLink)?.let { location ->
        RideRequestFlowActivity.onMapsLinkParsed(
            activity, location
        )
    }
}
