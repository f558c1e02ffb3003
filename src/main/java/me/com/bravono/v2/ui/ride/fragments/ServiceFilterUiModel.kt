/*
 * Holds the display values for one ride service option as an immutable data class; every property
 * has a default, so an instance can be built with only the fields that are known.
 */
package me.com.bravono.v2.ui.ride.fragments

import me.com.bravono.R
import me.com.bravono.models.ServiceFilter

/**
 * serviceFilter may be null, serviceIconRes defaults to the small cab drawable, alpha to 1.0f,
 * flags to false and text to empty.
 */
data class ServiceFilterUiModel(
    val serviceFilter: ServiceFilter? = null,
    val serviceName: String = "",
    val serviceDescription: String = "",
    val serviceIconUrl: String = "",
    val serviceIconRes: Int = R.drawable.ic_cab_small,
    val fareEstimate: String = "",
    val strikethroughFare: String = "",
    val eta: String = "",
    val subscriptionBenefit: String = "",
    val isDynamicServiceEnabled: Boolean = false,
    val isSelected: Boolean = false,
    val shouldShowAddDestinationButton: Boolean = false,
    val shouldShowStrikethroughFare: Boolean = false,
    val alpha: Float = 1.0f,
    val notAvailableText: String = "",
)
