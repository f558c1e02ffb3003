/*
 * Immutable state for the pickup-confirmation panel: texts and icon item, plus landmark points,
 * the selected map coordinate, and an optional landmark param and instructions. As with the
 * destination state, getValue lets an instance serve as a read-only delegated property, and the
 * companion returns one shared placeholder.
 */
package me.com.bravono.v3.landmark.presentation.components

import com.google.android.gms.maps.model.LatLng
import kotlin.reflect.KProperty
import data.landmark.PickupDropOffPoints
import me.com.bravono.onboarding.utlis.ErrorState
import me.com.bravono.onboarding.utlis.UiState
import me.com.bravono.v3.landmark.data.model.LandmarkParam
import me.com.bravono.v3.landmark.data.model.landmarkresponse.Instructions

data class ConfirmPickupState(
    val contentTitle: String,
    val pickupTitle: String,
    val pickupSubTitle: String,
    val item: IconStates.IconStatesImpl?,
    val primaryButtonText: String,
    val isButtonEnabled: Boolean = true,
    val landMarkPoints: List<PickupDropOffPoints>?,
    val selectedPoint: LatLng?,
    val landMarkName: String?,
    val landMarkType: String?,
    val headlineText: String,
    val isPickupStartingRoute: Boolean = false,
    val landmarkParam: LandmarkParam? = null,
    val isSkipDestination: Boolean = false,
    val uiState: UiState = ErrorState,
    val instructions: List<Instructions>? = null,
    val showRCRCInfo: Boolean = false,
    val isRCRCEnabled: Boolean = false
) {

    operator fun getValue(thisRef: Any?, property: KProperty<*>): ConfirmPickupState {
        return this
    }

    companion object {

        /**
         * Passes null for every landmark field, so the default has no points or selection, and
         * uiState stays ErrorState.
         */
        private val DEFAULT_STATE = ConfirmPickupState(
            contentTitle = "PickUp Location",
            pickupTitle = "Location Name",
            pickupSubTitle = "789 Elm Street Suite 101",
            item = IconStates.IconStatesImpl(
                LandmarkIntent.Dismiss,
                TextStyles.Default
            ),
            primaryButtonText = "Confirm Pickup",
            landMarkPoints = null,
            selectedPoint = null,
            landMarkName = null,
            landMarkType = null,
            headlineText = "Pickup Form",
        )

        /**
         * Returns the same instance on every call, so derive changes with copy().
         */
        fun getDefault() : ConfirmPickupState {
            return DEFAULT_STATE
        }
    }
}
