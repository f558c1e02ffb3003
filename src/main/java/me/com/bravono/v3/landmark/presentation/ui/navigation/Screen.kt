/*
 * Fixed set of named screen identifiers, declared as enum constants.
 */
package me.com.bravono.v3.landmark.presentation.ui.navigation

enum class Screen {
    DESTINATION_SELECTION,
    SAVE_LOCATION,
    SEARCH_PICKUP,
    CONFIRM_PICKUP,
    CONFIRM_DESTINATION,
    POST_ACCEPTANCE,
    RIDE_BOOKING,
    CHOOSE_SAVE_PLACE,
    DINE_OUT
}
