/*
 * Lists where a chosen address came from, each with a lowercase string value.
 */
package me.com.bravono.v2.ui.ride.utils

enum class AddressSource(val value: String) {
    SAVED_ADDRESS("saved_address"),
    MANUAL_PIN("manual_pin"),
    SEARCH("search"),
    LANDMARK("landmark"),
    RECENT("recent"),
    FREQUENT_RIDE("frequent_ride")
}
