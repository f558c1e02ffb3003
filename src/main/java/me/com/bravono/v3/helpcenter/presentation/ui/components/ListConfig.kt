/*
 * Holds a list's display flags: divider and background are on by default, and rebook, reverse
 * button, schedule ride and canvas are off.
 */
package me.com.bravono.v3.helpcenter.presentation.ui.components

data class ListConfig(
    val shouldShowDivider: Boolean = true,
    val shouldShowBackground: Boolean = true,
    val shouldShowRebook: Boolean = false,
    val shouldShowReverseButton: Boolean = false,
    val isScheduleRide: Boolean = false,
    val showCanvas: Boolean = false,
)
