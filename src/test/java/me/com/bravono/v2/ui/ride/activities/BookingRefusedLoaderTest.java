package me.com.bravono.v2.ui.ride.activities;

import static org.junit.Assert.assertNotSame;

import java.time.ZoneOffset;
import me.com.bravono.JobTestSupport;
import me.com.bravono.onboarding.utlis.LoadingState;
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
 * The booking step shows the flow's loader when its request starts; a refused request ends it, so
 * the flow's back button and navigation come back.
 */
@RunWith(RobolectricTestRunner.class)
public class BookingRefusedLoaderTest {

    @BeforeClass
    public static void network() throws Exception {
        PassengerBackendStub.shared().serveFixedHosts();
        JobTestSupport.retrofitCallbacksOnMainThread();
    }

    @Test
    public void refusedRequestEndsTheLoader() throws Exception {
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone(ZoneOffset.ofHours(9 - java.time.LocalTime.now(ZoneOffset.UTC).getHour())));
        JobTestSupport.switchOn("is_schedule_ride_v2_enabled");
        MainActivity flow = MapPinDestinationTest.openPinScreen("0501230042");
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
        assertNotSame("the flow's loader ended", LoadingState.INSTANCE, flow.getLandMarkViewModel().getLoadingState().getValue());
    }
}
