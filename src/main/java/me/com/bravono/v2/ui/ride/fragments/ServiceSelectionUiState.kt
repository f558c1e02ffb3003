/*
 * Groups the service option models with a selected position and a scheduling flag.
 */
package me.com.bravono.v2.ui.ride.fragments

/**
 * With no arguments: an empty list, position 0 and scheduling off.
 */
data class ServiceSelectionUiState(
    val serviceFilters: List<ServiceFilterUiModel> = emptyList(),
    val selectedPosition: Int = 0,
    val isScheduleEnabled: Boolean = false,
)
