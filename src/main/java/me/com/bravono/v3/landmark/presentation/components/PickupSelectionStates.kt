package me.com.bravono.v3.landmark.presentation.components

import androidx.compose.runtime.Immutable
import com.google.android.gms.maps.model.LatLng
import kotlin.reflect.KProperty

/**
 * getValue returns this, so `val s by states` reads the whole object. Most fields are nullable,
 * but currentLocation has no default and must always be given.
 */
@Immutable
data class PickupSelectionStates(
    val pickupSelection: PickupSelection?,
    val searchLocationState: SearchLocation?,
    val unSaveLocationState: UnSaveLocationState?,
    val isPickupStartingRoute: Boolean = false,
    val isSkipDestination: Boolean = false,
    val landMarksState: LandMarksData?,
    val locationServiceState: Boolean?,
    val showShimmer: Boolean = false,
    val currentLocation: LatLng,
    val scheduleDateTime: String? = null,
    val isRCRCEnabled: Boolean = false,
) {
    //This operator is used to get property directly so we dont need to access by param.name
    //Or we can use propertyname=ModelClass.params by changing getValue function with get()=params
    operator fun getValue(thisRef: Any?, property: KProperty<*>): PickupSelectionStates = this
}
