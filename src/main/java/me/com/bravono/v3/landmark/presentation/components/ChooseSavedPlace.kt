/*
 * Bundles the title, saved addresses, call-to-action texts and empty-or-location state for
 * choosing a saved place, with a fixed English default.
 */
package me.com.bravono.v3.landmark.presentation.components

import me.com.bravono.v2.common.model.AddressV2

data class ChooseSavedPlace(
    val titleText: String,
    val favorites: List<AddressV2>,
    val ctaDescription: String,
    val ctaText: String,
    val emptyOrEnableLocation: EmptyOrEnableLocation,
) {
    companion object {
        private val defaultInstance = ChooseSavedPlace(
            titleText = "Choose saved place",
            favorites = listOf(LandMarkState.defaultAddress),
            ctaDescription = "Go to saved places",
            ctaText = "Saved Places",
            emptyOrEnableLocation = EmptyOrEnableLocation.default
        )

        /**
         * Every call returns the same instance, created once along with the companion object.
         */
        fun getDefault(): ChooseSavedPlace {
            return defaultInstance
        }
    }

}
