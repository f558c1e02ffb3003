/*
 * Defines two ride fulfillment kinds, each carrying a lowercase string value.
 */
package me.com.bravono.v2.ui.ride.fragments

enum class FulfillmentType(val value: String) {
    ON_DEMAND("on_demand"),
    SCHEDULE("schedule")
}
