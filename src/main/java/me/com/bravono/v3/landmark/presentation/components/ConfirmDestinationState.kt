/*
 * Immutable state for the destination-confirmation panel. getValue lets an instance back a
 * read-only delegated property by returning itself, and the companion hands out one shared
 * placeholder instance.
 */
package me.com.bravono.v3.landmark.presentation.components

import kotlin.reflect.KProperty
import me.com.bravono.onboarding.utlis.ErrorState
import me.com.bravono.onboarding.utlis.UiState

data class ConfirmDestinationState(
    val contentTitle: String,
    val destinationTitle: String,
    val destinationSubTitle: String,
    val item: IconStates.IconStatesImpl?,
    val primaryButtonText: String,
    val isButtonEnabled: Boolean = true,
    val isPickupStartingRoute: Boolean = false,
    val uiState: UiState = ErrorState,
    val locationServiceState: Boolean?,
    val showRCRCInfo : Boolean = false,
    val showInvalidLocationInfo : Boolean = false,
    val isRCRCEnabled: Boolean = false
) {

    /**
     * Delegate operator, so `val s by state` reads back this same instance; thisRef and property
     * are ignored.
     */
    operator fun getValue(thisRef: Any?, property: KProperty<*>): ConfirmDestinationState {
        return this
    }

    companion object {

        /**
         * Built once. Only the texts, item and locationServiceState are set, so the flags keep
         * their false/true defaults and uiState stays ErrorState.
         */
        private val DEFAULT_STATE = ConfirmDestinationState(
            contentTitle = "Destination Location",
            destinationTitle = "Location Name",
            destinationSubTitle = "789 Elm Street Suite 101",
            item = IconStates.IconStatesImpl(
                LandmarkIntent.Refresh,
                TextStyles.Default
            ),
            primaryButtonText = "Confirm Destination",
            locationServiceState = true
        )

        fun getDefault() : ConfirmDestinationState {
            return DEFAULT_STATE
        }
    }
}
