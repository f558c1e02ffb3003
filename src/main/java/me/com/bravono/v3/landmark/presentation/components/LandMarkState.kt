/*
 * Immutable landmark UI state: a location event defaulting to DismissEvent, an unsave-sheet flag
 * defaulting to false, and a shared fallback address.
 */
package me.com.bravono.v3.landmark.presentation.components

import me.com.bravono.v2.common.model.AddressV2

data class LandMarkState(
	val state: LocationEvent = LocationEvent.DismissEvent,
	
	val isUnSaveBottomSheetVisible: Boolean = false,

	
	){
	
	companion object {
		private const val DefaultLocationLabel = "Lahore, Punjab Pakistan"
		/**
		 * Built once with the companion; the label constant fills four positional slots.
		 */
		val defaultAddress = AddressV2(
			122.51, 135.1351, 12.12,
			"", "", "", DefaultLocationLabel,
			DefaultLocationLabel, DefaultLocationLabel, DefaultLocationLabel, "",
			"My Address", "", "", "Lahore",
			"Lahore", "Punjab", "Pakistan",
			"PK", 0)
	}
}
