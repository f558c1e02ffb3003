/*
 * Bundles the nested states for choosing a destination, plus flags and the current position, into
 * one immutable value. Only currentLocation has neither a null nor a default, so every caller must
 * supply it.
 */
package me.com.bravono.v3.landmark.presentation.components

import com.google.android.gms.maps.model.LatLng
import kotlin.reflect.KProperty

data class DestinationSelectionStates (
    val destinationSelection: DestinationSelection?,
    val searchLocationState: SearchLocation?,
    val unSaveLocationState: UnSaveLocationState?,
    val landMarksState: LandMarksData?,
    val locationServiceState : Boolean?,
    val isPickupStartingRoute : Boolean = false,
    val showShimmer: Boolean = false,
    val currentLocation: LatLng,
    val scheduleDateTime :String? = null,
    val isScheduleRideEnabled : Boolean = false,
    val isRCRCEnabled : Boolean = false,
    val showRCRCInfo : Boolean = false,
    val showInvalidLocationInfo : Boolean = false
){
    /**
     * This operator lets a property declared with "by" read this object; it returns itself, so
     * that property never changes.
     */
    operator fun getValue(thisRef: Any?, property: KProperty<*>): DestinationSelectionStates {
        return this
    }
}
