/*
 * Lists ride entry points and features, each mapped to a lowercase snake_case string value.
 */
package me.com.bravono.v2.ui.ride.utils

enum class RideFeature(val value: String) {
    REBOOK("rebook"),
    REVERSE("reverse"),
    AUTO_MAP_LINK("auto_map_link"),
    DEEP_LINK("deep_link"),
    WHERE_TO("where_to"),
    PROXY("proxy"),
    PROMO("promo"),
    /**
     * SAVED_ADDRESS, RECENT and FREQUENT_RIDE use the same strings as the matching AddressSource
     * entries.
     */
    SAVED_ADDRESS("saved_address"),
    RECENT("recent"),
    FREQUENT_RIDE("frequent_ride"),
    APP_SHORT_CUT("app_short_cut")
}
