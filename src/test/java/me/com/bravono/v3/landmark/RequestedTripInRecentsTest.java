package me.com.bravono.v3.landmark;

import static org.robolectric.Shadows.shadowOf;


import me.com.bravono.JobTestSupport;
import me.com.bravono.v2.ui.ride.activities.BookingSteps;
import me.com.bravono.v3.ComposeNodes;
import me.com.bravono.v3.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.PassengerBackendStub;
import stubs.backend.PassengerBackendStub.RideEvent;

/** Once a ride has been requested, "Where to" offers its destination among the recent places. */
@RunWith(RobolectricTestRunner.class)
public class RequestedTripInRecentsTest {

    @BeforeClass
    public static void network() throws Exception {
        PassengerBackendStub.shared().serveFixedHosts();
        JobTestSupport.retrofitCallbacksOnMainThread();
    }

    @Test
    public void theRequestedDestinationIsARecentPlace() throws Exception {
        String phone = "0501230072";
        MainActivity flow = BookingSteps.openBooking(phone);
        ComposeNodes.waitFor(flow, "SAR");
        BookingSteps.bookingStep(flow).getBinding().requestRide.performClick();
        PassengerBackendStub stub = PassengerBackendStub.shared();
        JobTestSupport.idleUntil("the ride opens", () -> shadowOf(flow).getNextStartedActivity() != null);
        String ride = stub.activeRideIdFor(phone);
        stub.advanceRide(ride, RideEvent.DRIVER_ACCEPTED);
        stub.driverCancelsRide(ride);

        // "Where to" again: the ride flow as the home screen opened it, at destination selection.
        MainActivity again = Robolectric.buildActivity(MainActivity.class, flow.getIntent()).setup().get();
        ComposeNodes.waitFor(again, "Set on map");
        SearchDestinationTest.waitForLaidOut(again, "King Fahd Road");
    }
}
