package me.com.bravono.v2.ui.ride.utils

/**
 * Enum representing different address types
 * Contains the actual string keys used in the application
 */
enum class AddressType(val key: String) {
    PLACE("Place"),
    ADDRESS("Address"),
    HOME("Home"),
    WORK("Work"),
    /**
     * Matched with == against AddressV2.type, so a key must match exactly, including case.
     */
    RECENT("Recent"),
    FREQUENT("Frequent"),
    PICKUP_AND_DROPOFF("pickup-and-dropoff"),
    PICKUP_ONLY("pickup"),
    DROPOFF_ONLY("dropoff"),
    CHOOSE_FAVORITE("Choose Favorite")
}
