/*
 * Holds the title, address list and button label for picking a destination, with a built-in
 * English default that uses the placeholder address and the default empty-location texts.
 */
package me.com.bravono.v3.landmark.presentation.components

import me.com.bravono.v2.common.model.AddressV2

data class DestinationSelection (
    val titleText: String,
    val favoriteAndRecent: List<AddressV2>,
    val ctaText: String,
    val emptyOrEnableLocation: EmptyOrEnableLocation,
) {
    companion object{
        /**
         * The getter has no backing field, so every read returns the same shared instance.
         */
        val default: DestinationSelection
            get() = defaultSelection

        private val defaultSelection = DestinationSelection(
            titleText = "Where to?",
            favoriteAndRecent = listOf(LandMarkState.defaultAddress),
            ctaText = "Set on Map",
            emptyOrEnableLocation = EmptyOrEnableLocation.default
        )
    }
}
