/*
 * Listens to the ride view model's shared landmark flow and, for each newest value, hands the
 * stored activity, drop-off address, maps-link location data and clipboard to landmarkCollector.
 */
package me.com.bravono.v2.ui.ride.activities

import android.content.ClipboardManager
import kotlinx.coroutines.flow.collectLatest
import me.com.bravono.v2.common.model.AddressV2
import me.com.bravono.v3.mapslinks.data.models.MapsLinksParser

class DropOffLocationCollector(
    private val activity: RideRequestFlowActivity,
    private val dropOffAddress: AddressV2,
    private val locationData: MapsLinksParser.LocationData,
    private val clipboard: ClipboardManager
) {
    /**
     * Collects the ride view model's flow and handles the latest value for the drop-off taken from a maps link.
     */
    suspend fun collectLandmark() {
        // collectLatest keeps suspending while the flow emits and cancels an unfinished handler
        // when a newer value arrives; the emitted uiState is not passed on.
        activity.requireRideViewModel().sharedLandMarks
            .collectLatest { uiState ->
                landmarkCollector(activity, dropOffAddress, locationData, clipboard)
            }
    }

    private fun landmarkCollector(
        activity: RideRequestFlowActivity,
        dropOffAddress: AddressV2,
        locationData: MapsLinksParser.LocationData,
        clipboard: ClipboardManager
    ) {

    }
}
