/*
 * Enumerates five pickup location sources, each carrying a fixed string value.
 */
package me.com.bravono.v2.ui.ride.utils

enum class PickupState(val value: String) {
    GPS("GPS"), SEARCH("Search"), SAVED("Saved"), RECENT("Recent Location"), MAP("Map")
}
