/*
 * Holds the title, address list, call-to-action text and location prompt for pickup selection.
 */
package me.com.bravono.v3.landmark.presentation.components

import androidx.compose.runtime.Immutable
import me.com.bravono.v2.common.model.AddressV2

@Immutable
data class PickupSelection(
    val titleText: String,
    val favoriteAndRecent: List<AddressV2>,
    val ctaText: String,
    val emptyOrEnableLocation: EmptyOrEnableLocation
) {

    companion object {
        /**
         * Built once, when the companion object initializes, with one default address in the list
         * and fixed English texts.
         */
        val DEFAULT = PickupSelection(
            titleText = "Where to?",
            favoriteAndRecent = listOf(LandMarkState.defaultAddress),
            ctaText = "Set on Map",
            emptyOrEnableLocation = EmptyOrEnableLocation.default
        )
    }
}
