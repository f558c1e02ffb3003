/*
 * Handles one scheduled-ride answer from the landmark flow by tracking a scheduled-ride event,
 * marking the response as scheduled and opening its ride details screen.
 */
package me.com.bravono.v2.ui.ride.fragments

import me.com.bravono.infrastructure.network.response.ride.RideHistoryResponse
import me.com.bravono.infrastructure.service.tracking.EventTracker
import me.com.bravono.infrastructure.service.tracking.TrackingEvent
import me.com.bravono.infrastructure.service.tracking.clevertap.CleverTapKeys
import me.com.bravono.v3.ridehistory.presentation.ui.RideHistoryActivity
import me.com.bravono.v3.ridehistory.presentation.ui.components.Screen

internal class ObserveLandmarkEventsInner(private val fragment: RideBookingFragment) {

        suspend fun invokeSuspend(response: RideHistoryResponse?) {
            // A null response does nothing: no tracking and no navigation.
            response?.let {
                EventTracker.trackEvent(
                    eventName = CleverTapKeys.Events.scheduledRideEvent(),
                    params = TrackingEvent())
                // The state is written onto the response object before it goes to the activity, so
                // the details screen gets it as scheduled.
                response.state = "SCHEDULED"

                RideHistoryActivity.start(
                    fragment.requireContext(),
                    response,
                    Screen.RideDetailsScreen.route,
                    true
                )
            }
        }


}
