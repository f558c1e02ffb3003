package me.com.bravono.v2.ui.ride.activities;

import static org.junit.Assert.assertTrue;


import java.time.ZoneOffset;

import me.com.bravono.JobTestSupport;
import me.com.bravono.v3.ComposeNodes;
import me.com.bravono.v3.MainActivity;
import me.com.bravono.v3.helpcenter.HelpScreens;
import me.com.bravono.v2.ui.ride.fragments.RideBookingFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.PassengerBackendStub;
import stubs.backend.ScheduleRoutes;

/**
 * A ride booked for a time the backend no longer takes (its booking window narrowed after the app
 * read it) is refused: the flow's "unable to schedule" sheet offers another time and the request
 * button is usable again.
 */
@RunWith(RobolectricTestRunner.class)
public class ScheduleRefusedTest {

    @BeforeClass
    public static void network() throws Exception {
        PassengerBackendStub.shared().serveFixedHosts();
        JobTestSupport.retrofitCallbacksOnMainThread();
    }

    @Test
    public void refusedBookingOffersAnotherTime() throws Exception {
        RideBookingFragment booking = refusedBooking("0501230041");
        assertTrue("the request button usable again", booking.getBinding().requestRide.isEnabled());
    }

    /** Books a scheduled ride for a time that the backend refuses, until the flow's sheet offers another. */
    static RideBookingFragment refusedBooking(String phone) throws Exception {
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone(ZoneOffset.ofHours(9 - java.time.LocalTime.now(ZoneOffset.UTC).getHour())));
        JobTestSupport.switchOn("is_schedule_ride_v2_enabled");
        MainActivity flow = MapPinDestinationTest.openPinScreen(phone);
        HelpScreens.tapDescribed(flow, "ic_calendar");
        HelpScreens.tap(flow, "Schedule -");
        ComposeNodes.waitFor(flow, "Pickup at");
        BookingSteps.confirmTrip(flow);
        ComposeNodes.waitFor(flow, "SAR");
        RideBookingFragment booking = BookingSteps.bookingStep(flow);
        long window = ScheduleRoutes.WINDOW_MAX;
        ScheduleRoutes.WINDOW_MAX = 60;
        try {
            booking.getBinding().requestRide.performClick();
            ScheduleRideTest.sheetShowing("Please choose another pickup time and try again.");
        } finally {
            ScheduleRoutes.WINDOW_MAX = window;
        }
        return booking;
    }
}
