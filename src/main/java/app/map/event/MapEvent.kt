/*
 * Defines the closed set of events a map screen's handler can receive, so a when expression over
 * MapEvent must cover every case. Cases without data are singleton objects. Several cases carry
 * optional callbacks that default to null, which lets the handler report back only when the sender
 * passes one.
 */
package app.map.event

import androidx.compose.ui.unit.Dp
import com.google.android.gms.maps.model.LatLng
import data.landmark.PickupDropOffPoints
import me.com.bravono.v2.common.model.AddressV2
import me.com.bravono.v3.landmark.data.model.LandmarkParam

sealed interface MapEvent {

    data class SetSelectedPickUpPoint(val point: LatLng) : MapEvent

    /**
     * When a callback is given, the handler can answer the sender with a Boolean; with null, no
     * answer is expected.
     */
    data class OnResyncLandmarks(val shouldNavigate: ((Boolean) -> Unit)? = null) : MapEvent

    object ResetMap : MapEvent
    data class SetIsMapCameraMoving(val status: Boolean) : MapEvent
    /**
     * Data-class equality compares lambdas by reference, so two events with the same address but
     * different callback instances are not equal.
     */
    data class SetSavedAddress(
        val address: AddressV2, val navigate: (() -> Unit)? = null
    ) : MapEvent

    data class ShowLoader(val status: Boolean) : MapEvent

    data class SetUnSaveBottomSheetVisibility(val status: Boolean,val address: AddressV2? = null) : MapEvent

    object RequestCurrentLocation : MapEvent

    data class OpenCalendarBottomSheet(val show: Boolean) : MapEvent

    object ResetState : MapEvent

    data object HideRCRCInfo : MapEvent

    object DismissSheet : MapEvent

    /**
     * The user asks to pick another location (the change-location and add-location buttons).
     */
    object ChangeLocation : MapEvent

    /**
     * Asks the host to leave the ride flow; sent when back is pressed on the first screen.
     */
    object CloseFlow : MapEvent

    data class SetConfirmPickupHeight(val height: Dp) : MapEvent

    data class ReInit(val status: Boolean) : MapEvent

    /**
     * Unlike SelectDestination, isSearchedLocation has no default here, so every sender must state
     * it explicitly.
     */
    data class SelectPickup(
        val address: AddressV2,
        val isSearchedLocation: Boolean,
        val onComplete: (() -> Unit)? = null
    ) : MapEvent

    data class SelectDestination(
        val address: AddressV2,
        val isSearchedLocation: Boolean = false,
        val onComplete: (() -> Unit)? = null
    ) : MapEvent

    data class SetFarLeft(val farLeft: LatLng) : MapEvent

    data class SearchLocations(val query: String, val type: String) : MapEvent

    object ClearSelection : MapEvent
    /**
     * Because eventName is a Set, a name listed twice is kept only once.
     */
    data class LogDestinationSelectionScreenEvent(
        val eventName: Set<String>, val contentType: String
    ) : MapEvent

    data class SetLandMarkPickUpPoints(
        val pickUpPoints: List<PickupDropOffPoints>,
        val landmarkParam: LandmarkParam,
        val name: String,
        val landmarkType: String,
        val onComplete: (() -> Unit)? = null
    ) : MapEvent

    data class ConfirmPickup(
        val landmarkParam: LandmarkParam?, val navigate: (() -> Unit)? = null
    ) : MapEvent

    data class CallFareEstimate(val onComplete: (() -> Unit)? = null) : MapEvent

    data class SetCurrentPosition(val position: LatLng) : MapEvent

    /**
     * The flag and the navigation callback travel together in one Pair, which is null when the
     * sender supplies neither.
     */
    data class ConfirmDestination(val navigate: Pair<Boolean, () -> Unit>? = null) : MapEvent

    object ClearFavorites : MapEvent

    data class SetCallFareEstimate(val status: Boolean) : MapEvent

    data class GetAddressFromLatLong(val lat: Double, val long: Double) : MapEvent

    data class AddToFavorite(val name: String, val onSuccess: (() -> Unit)? = null) : MapEvent

    /**
     * The callback's Long parameter has the same type as favId.
     */
    data class DeleteFavorite(val favId: Long, val onSuccess: ((Long) -> Unit)? = null) : MapEvent

    /**
     * A list of pairs, unlike a map, keeps both the order of the parameters and any repeated keys.
     */
    data class TrackLandmarkEvent(
        val eventName: String, val params: List<Pair<String, String>>
    ) : MapEvent
}
