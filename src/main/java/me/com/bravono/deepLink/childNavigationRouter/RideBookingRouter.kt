package me.com.bravono.deepLink.childNavigationRouter

import android.net.Uri
import navigation.NavigationTarget
import me.com.bravono.deepLink.model.NavigationModel
import me.com.bravono.deepLink.parentNavigationRouter.DeepLinkRoute
import me.com.bravono.v3.landmark.presentation.ui.navigation.NavigationItem

/*
    * This object is responsible for navigating to booking ride screens
    * based on the provided route and navigation model.
        */
object RideBookingRouter {
    /**
     * Navigates to the ride booking screen, confirming the pickup location.
     * @param model navigation model containing pickup coordinates
     * @param emitNavigation lambda to emit NavigationTarget with route and coordinates
     */
    private fun navigatePickup(
        model: NavigationModel,
        emitNavigation: (NavigationTarget) -> Unit,
    ) {
        // Splits "pickup" on commas and drops pieces that are not numbers, so "24.7,x,46.6" still
        // gives [24.7, 46.6]. A single value or a missing parameter leaves the missing slots null.
        val pickup = model.uri?.getQueryParameter("pickup")
            ?.split(",")?.mapNotNull { it.toDoubleOrNull() }

        // The target is emitted even when one or both values are null.
        val lat = pickup?.getOrNull(0)
        val lng = pickup?.getOrNull(1)

        // Pickup coordinates go into the fourth and fifth slots, not the drop slots
        emitNavigation(
            NavigationTarget(NavigationItem.RideBookingScreen.route, null, null, lat, lng, null, null, null),
        )
    }

    /**
     * Navigates to the ride booking screen, confirming the drop location.
     * If drop parameters are invalid, falls back to validating voucher code if present.
     * @param model navigation model containing drop coordinates or voucher code
     * @param emitNavigation lambda to emit NavigationTarget with route, coordinates, or voucher
     */
    private fun navigateDrop(
        model: NavigationModel,
        emitNavigation: (NavigationTarget) -> Unit,
    ) {
        val drop = model.uri?.getQueryParameter("drop")
            ?.split(",")?.mapNotNull { it.toDoubleOrNull() }

        val lat = drop?.getOrNull(0)
        val lng = drop?.getOrNull(1)

        // Both values must parse. With one alone, the drop target is skipped and the voucher check
        // below runs instead.
        val hasBothCoordinates = lat != null && lng != null
        if (hasBothCoordinates) {
            emitNavigation(
                NavigationTarget(
                    NavigationItem.ConfirmPickup.route,
                    lat,
                    lng,
                    null,
                    null,
                    null,
                    null,
                    null,
                ),
            )
            return
        }

        // The voucher route is chosen only when voucherCode is the sole non-blank parameter of
        // these four. If pickup, serviceType or paymentMethod is also present, the all-null target
        // is emitted.
        val pickUp = model.uri?.getQueryParameter("pickup")
        val serviceType = model.uri?.getQueryParameter("serviceType")
        val paymentMethod = model.uri?.getQueryParameter("paymentMethod")
        val voucherCode = model.uri?.getQueryParameter("voucherCode")
        if (!voucherCode.isNullOrBlank() && pickUp.isNullOrBlank() && serviceType.isNullOrBlank() && paymentMethod.isNullOrBlank()) {
            emitNavigation(
                NavigationTarget(
                    "validateVoucherCode",
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    voucherCode,
                ),
            )
        } else {
            // An all-null target is still emitted, so the caller always gets exactly one callback
            // on this path.
            emitNavigation(NavigationTarget(null, null, null, null, null, null, null, null))
        }
    }

    /**
     * Navigates to the ride booking screen.
     * @param model navigation model containing service type, payment method, and voucher code
     * @param emitNavigation lambda to emit NavigationTarget with route and parameters
     */
    private fun navigateRideBooking(
        model: NavigationModel,
        emitNavigation: (NavigationTarget) -> Unit,
    ) {
        val serviceType = model.uri?.getQueryParameter("serviceType")
        val paymentMethod = model.uri?.getQueryParameter("paymentMethod")
        val voucherCode = model.uri?.getQueryParameter("voucherCode")
        emitNavigation(
            NavigationTarget(
                NavigationItem.RideBookingScreen.route,
                null,
                null,
                null,
                null,
                serviceType,
                paymentMethod,
                voucherCode,
            ),
        )
    }

    /**
     * Main entry point to navigate to ride booking-related screens.
     * Delegates to specific navigation functions based on the route and model.
     * @param navigationModel navigation model containing route and parameters
     * @param route optional route string to determine navigation target
     * @param onNavigate lambda to emit NavigationTarget with route and parameters
     */
    fun navigate(
        navigationModel: NavigationModel,
        route: String?,
        onNavigate: (NavigationTarget) -> Unit,
    ) {
        // Only the ride booking deep link is handled here. Any other model route emits nothing.
        if (navigationModel.route == DeepLinkRoute.RIDE_BOOKING_SCREEN.path) {
            when {
                // Uses a prefix match, so a destination route carrying trailing arguments still
                // matches. The other two branches need an exact match, and an unmatched or null
                // route emits nothing.
                route?.startsWith(NavigationItem.DestinationSelection.route) == true ->
                    navigateDrop(navigationModel, onNavigate)

                route == NavigationItem.ConfirmPickup.route ->
                    navigatePickup(navigationModel, onNavigate)

                route == NavigationItem.RideBookingScreen.route ->
                    navigateRideBooking(navigationModel, onNavigate)
            }
        }
    }
}
