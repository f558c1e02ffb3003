/*
 * Holds the two dashboard presentations, collapsed or expanded, each with a display key.
 */
package me.com.bravono.v2.ui.ride.utils

enum class DashboardState(val key: String) {
    COLLAPSE_PRESENTATION("Collapse Presentation"),
    EXPANDED_PRESENTATION("Expanded Presentation")
}
