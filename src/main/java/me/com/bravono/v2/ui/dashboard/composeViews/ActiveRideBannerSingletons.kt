/*
 * Supplies ready-made Compose content for the active-ride banner, each filled with fixed sample
 * data. Each lambda held by ActiveRideBannerSingletons calls the Content function of one private
 * preview object. Each preview object builds a sample ride, driver vehicle and recent chat, then
 * renders ActiveRideBannerV2 with them. Events from the banner go to a handler that does nothing.
 * The state is fixed, so each lambda always renders the same banner.
 */
package me.com.bravono.v2.ui.dashboard.composeViews

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.dashboard.DashboardState2
import app.dashboard.navigation.DashboardEvent
import me.com.bravono.models.Ride
import me.com.bravono.models.RecentChat
import me.com.bravono.v2.common.model.Ride.RideDriverVehicle

/**
 * Because these lambdas are vals on an object, each is created once when the object is first used,
 * and every caller gets that same instance.
 */
object ActiveRideBannerSingletons {
    val defaultBannerLambda: @Composable () -> Unit = { DefaultBannerPreview.Content() }
    val pickupPassengerLambda: @Composable () -> Unit = { PickupPassengerPreview.Content() }
    val inRideLambda: @Composable () -> Unit = { InRidePreview.Content() }
    val acceptedByDriverLambda: @Composable () -> Unit = { AcceptedByDriverPreview.Content() }
    val acceptedWithVehicleLambda: @Composable () -> Unit = { AcceptedWithVehicleModelPreview.Content() }

    /**
     * Unlike the other lambdas, this one calls ActiveRideBanner directly, passing the
     * COLLAPSE_PRESENTATION dashboard state and null rather than going through a preview object.
     */
    val lambda2: @Composable () -> Unit = {
        ActiveRideBanner(me.com.bravono.v2.ui.ride.utils.DashboardState.COLLAPSE_PRESENTATION, null)
    }
}

private object DefaultBannerPreview {
    @Composable
    fun Content() {
        // With default-constructed DashboardState2 and RecentChat, the banner shows whatever those
        // classes hold by default; no ride is set here.
        ActiveRideBannerV2(
            uiState = DashboardState2(),
            chat = RecentChat(),
            modifier = Modifier,
            onEvent = ::onEvent,
        )
    }

    /**
     * Empty body: every DashboardEvent from this preview is dropped, so taps have no effect.
     */
    private fun onEvent(event: DashboardEvent) {

    }
}

private object PickupPassengerPreview {
    @Composable
    fun Content() {
        val driverVehicle = RideDriverVehicle(licensePlate = "HXB-4464", brand = "toyota", color = "white")
        // Status PICKUP_PASSENGER together with driverArrived = true gives the case where the
        // driver has reached the passenger.
        val sampleRide = Ride(
            id = "ride_123",
            status = "PICKUP_PASSENGER",
            driverArrived = true,
            driverCar = driverVehicle
        )

        // isLoading is set to false so that the sample ride is shown, and the chat count of 3 goes
        // with the message.
        ActiveRideBannerV2(
            uiState = DashboardState2(ride = sampleRide, isLoading = false),
            chat = RecentChat(
                idChat = "chat_123",
                recentMessage = "I have arrived at your location",
                count = 3
            ),
            modifier = Modifier.padding(16.dp),
            onEvent = ::onEvent,
        )
    }

    private fun onEvent(event: DashboardEvent) {

    }
}

private object InRidePreview {
    @Composable
    fun Content() {
        val driverVehicle = RideDriverVehicle(licensePlate = "HXB-4464", brand = "toyota", color = "white")
        // This preview has the same vehicle as the pickup case, but the status is IN_RIDE.
        val sampleRide = Ride(
            id = "ride_123",
            status = "IN_RIDE",
            driverArrived = true,
            driverCar = driverVehicle
        )

        ActiveRideBannerV2(
            uiState = DashboardState2(ride = sampleRide, isLoading = false),
            chat = RecentChat(
                idChat = "chat_123",
                recentMessage = "How is the ride going?",
                count = 5
            ),
            modifier = Modifier.padding(16.dp),
            onEvent = ::onEvent,
        )
    }

    private fun onEvent(event: DashboardEvent) {

    }
}

private object AcceptedByDriverPreview {
    @Composable
    fun Content() {
        val driverVehicle = RideDriverVehicle(licensePlate = "HXB-4464", brand = "toyota", color = "white")
        // ACCEPTED_BY_DRIVER with driverArrived = false gives the case where the driver is still
        // on the way.
        val sampleRide = Ride(
            id = "ride_123",
            status = "ACCEPTED_BY_DRIVER",
            driverArrived = false,
            driverCar = driverVehicle
        )

        ActiveRideBannerV2(
            uiState = DashboardState2(ride = sampleRide, isLoading = false),
            chat = RecentChat(
                idChat = "chat_123",
                recentMessage = "Driver accepted your ride",
                count = 7
            ),
            modifier = Modifier.padding(16.dp),
            onEvent = ::onEvent,
        )
    }

    private fun onEvent(event: DashboardEvent) {

    }
}

private object AcceptedWithVehicleModelPreview {
    @Composable
    fun Content() {
        // Only this vehicle sets model, and its brand is uppercase, so this banner shows the
        // vehicle with a model name.
        val driverVehicle = RideDriverVehicle(
            licensePlate = "HXB-4464",
            brand = "CHEVROLET",
            color = "white",
            model = "A10asdasdasd"
        )
        val sampleRide = Ride(
            id = "ride_123",
            status = "ACCEPTED_BY_DRIVER",
            driverArrived = false,
            driverCar = driverVehicle
        )

        ActiveRideBannerV2(
            uiState = DashboardState2(ride = sampleRide, isLoading = false),
            chat = RecentChat(
                idChat = "chat_123",
                recentMessage = "Driver accepted your ride",
                count = 7
            ),
            modifier = Modifier.padding(16.dp),
            onEvent = ::onEvent,
        )
    }

    private fun onEvent(event: DashboardEvent) {

    }
}
