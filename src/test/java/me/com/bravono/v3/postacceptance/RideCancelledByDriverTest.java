package me.com.bravono.v3.postacceptance;

import static me.com.bravono.v3.postacceptance.RideInProgressTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import java.util.List;
import me.com.bravono.JobTestSupport;
import me.com.bravono.infrastructure.preferences.AppPreferences;
import me.com.bravono.v2.ui.ride.activities.BookingSteps;
import me.com.bravono.v2.ui.ride.fragments.RideBookingFragment;
import me.com.bravono.v3.ComposeNodes;
import me.com.bravono.v3.MainActivity;
import me.com.bravono.v3.helpcenter.HelpScreens;
import me.com.bravono.v3.postacceptance.presentation.viewmodels.PostAcceptanceViewModel;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import stubs.backend.PassengerBackendStub;
import stubs.backend.PassengerBackendStub.RideEvent;

/**
 * The driver cancels the ride the customer booked on the booking sheet; the ride screen (opened by
 * the app's intent, as in RideInProgressTest) says so, and "request again" leads back to the
 * booking sheet, where the same trip is requested again.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RideCancelledByDriverTest {

    @BeforeClass
    public static void network() throws Exception {
        PassengerBackendStub.shared().serveFixedHosts();
        JobTestSupport.retrofitCallbacksOnMainThread();
    }

    @Test
    public void requestAgainAfterTheDriverCancelsBooksTheTripAgain() throws Exception {
        String phone = "0501234593";
        PassengerBackendStub stub = JobTestSupport.stub();
        AppPreferences.setTaxiPositionBaseUrl(stub.baseUrl());
        MainActivity flow = BookingSteps.openBooking(phone);
        ComposeNodes.waitFor(flow, "SAR");
        BookingSteps.bookingStep(flow).getBinding().requestRide.performClick();
        Intent[] opened = new Intent[1];
        idleUntil("the ride opens", () -> (opened[0] = shadowOf(flow).getNextStartedActivity()) != null);
        String ride = opened[0].getStringExtra(MainActivity.EXTRA_RIDE_ID);
        stub.advanceRide(ride, RideEvent.DRIVER_ACCEPTED);
        MainActivity screen = openRide(ride);
        PostAcceptanceViewModel vm = screen.getPostAcceptanceViewModel();
        shows(screen, driverOf(stub, ride).get("name").getAsString());
        // The driver cancels while the passenger follows the ride: a sheet says so.
        stub.driverCancelsRide(ride);
        List<String> texts = shows(screen, "Your driver cancelled the ride");
        assertTrue("the sheet's button: " + texts, JobTestSupport.contains(texts, "Request again"));

        // "Request again" closes the sheet and opens the booking sheet with the trip's fares.
        HelpScreens.tap(screen, "Request again");
        idleUntil("the sheet closed", () -> vm.getRideStatusState().getValue() == null);
        shows(screen, "SAR");
        JobTestSupport.saveScreen(screen, "request-again-booking");
        RideBookingFragment booking = BookingSteps.bookingStep(screen);
        assertNotNull("no booking sheet on screen", booking);
        booking.getBinding().requestRide.performClick();
        idleUntil("the ride requested again", () -> stub.activeRideIdFor(phone) != null && !ride.equals(stub.activeRideIdFor(phone)));
        assertEquals("WAITING_DRIVERS", stub.rideStatus(stub.activeRideIdFor(phone)));
    }
}
