/*
 * Defines the navigation destinations as parcelable singletons, each holding a route string, and
 * builds and classifies route strings. withPlaceholders gives a NavHost pattern such as
 * "POST_ACCEPTANCE/{rideId}" and withArgs gives a filled route such as "POST_ACCEPTANCE/42".
 * Companion checks that use equality match only routes with no arguments, while those using
 * contains also match routes with arguments appended.
 */
package me.com.bravono.v3.landmark.presentation.ui.navigation

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class NavigationItem(val route: String) : Parcelable {

    // Helper: append arguments to route
    fun withArgs(vararg args: String): String {
        // Each argument is appended after a slash, so with no arguments the bare route is
        // returned.
        return buildString {
            append(route)
            args.forEach { append("/$it") }
        }
    }

    // Helper: append named placeholders for NavHost
    fun withPlaceholders(vararg args: String): String {
        // Braces mark each name as a placeholder, so the names must match the keys that arguments
        // are read back under.
        return buildString {
            append(route)
            args.forEach { append("/{$it}") }
        }
    }

    // ----- Map Screen -----
    @Parcelize
    data object SearchPickup : NavigationItem("SEARCH_PICKUP")

    @Parcelize
    data object ConfirmPickup : NavigationItem("CONFIRM_PICKUP")

    // ----- Destination Screen -----
    @Parcelize
    data object DestinationSelection : NavigationItem("DESTINATION_SELECTION")

    @Parcelize
    data object ConfirmDestination : NavigationItem("CONFIRM_DESTINATION")

    // ----- BookingScreen -----

    @Parcelize
    data object RideBookingScreen : NavigationItem("RIDE_BOOKING")

    @Parcelize
    data object PostAcceptance : NavigationItem("POST_ACCEPTANCE") {
        /**
         * Argument name that can be passed to withPlaceholders for this route.
         */
        const val RIDE_ID = "rideId"
    }

    @Parcelize
    data object SybeLiaScreen : NavigationItem("DINE_OUT")

    @Parcelize
    data object SaveLocation : NavigationItem("SAVE_LOCATION")

    @Parcelize
    data object ChooseSavePlace : NavigationItem("CHOOSE_SAVE_PLACE")


    // Reusable
    companion object {
        /**
         * Exact equality, so null or a route with appended arguments gives false.
         */
        fun isConfirmOrRideBooking(route: String?): Boolean =
            route == ConfirmPickup.route || route == ConfirmDestination.route || route == RideBookingScreen.route

        fun isConfirmOrSaveLocation(route: String?): Boolean =
            route == ConfirmPickup.route || route == ConfirmDestination.route || route == SaveLocation.route

        /**
         * The routes that offer scheduling a ride: the two confirm screens and ride booking.
         */
        fun isScheduleRideRoute(route: String?): Boolean =
            route == ConfirmPickup.route || route == ConfirmDestination.route || route == RideBookingScreen.route

        /**
         * Contains instead of equality so that "POST_ACCEPTANCE/42" also matches, and null yields
         * false through the == true comparison.
         */
        fun isPostAcceptance(route: String?): Boolean =
            route?.contains(PostAcceptance.route) == true

        private fun isSearchPickup(route: String?): Boolean = route?.contains(SearchPickup.route) == true
        private fun isDestinationSelection(route: String?):Boolean = route?.contains(DestinationSelection.route) == true
        private fun isSybeLiaScreen(route: String?):Boolean = route?.contains(SybeLiaScreen.route) == true

        private fun isChooseSavePlace(route: String?):Boolean = route?.contains(ChooseSavePlace.route) == true

        /**
         * True if the route contains any one of the four route names.
         */
        fun isSearchOrSelection(route: String?): Boolean {
            return isSearchPickup(route) || isChooseSavePlace(route) || isDestinationSelection(route) || isSybeLiaScreen(route)
        }
    }


}
