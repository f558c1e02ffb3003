package me.com.bravono.v2.ui.ride.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import androidx.fragment.app.Fragment;

import me.com.bravono.JobTestSupport;
import me.com.bravono.infrastructure.preferences.AppPreferences;
import me.com.bravono.v2.ui.ride.activities.BookingSteps;
import me.com.bravono.v3.ComposeNodes;
import me.com.bravono.v3.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.PassengerBackendStub;

/** A request the backend refuses (another ride is still on) opens no ride and leaves the sheet to try again. */
@RunWith(RobolectricTestRunner.class)
public class RideRequestRefusedTest {

    @BeforeClass
    public static void network() throws Exception {
        PassengerBackendStub.shared().serveFixedHosts();
    }

    @Test
    public void refusedRequestOpensNoRide() throws Exception {
        String phone = "0501230033";
        MainActivity flow = BookingSteps.openBooking(phone);
        ComposeNodes.waitFor(flow, "SAR");
        PassengerBackendStub stub = PassengerBackendStub.shared();
        String first = JobTestSupport.requestRide(stub, AppPreferences.getAuthToken(), "Tahlia Street", "cash");
        RideBookingFragment booking = null;
        for (Fragment f : flow.getSupportFragmentManager().getFragments()) {
            booking = f instanceof RideBookingFragment ? (RideBookingFragment) f : booking;
        }
        RideBookingFragment sheet = booking;
        sheet.getBinding().requestRide.performClick();
        JobTestSupport.idleUntil("the refusal", () -> ShadowToast.getLatestToast() != null);
        assertEquals("call_taxi_connection_error", ShadowToast.getTextOfLatestToast());
        assertEquals(true, sheet.getBinding().requestRide.isEnabled());
        assertNull(shadowOf(flow).getNextStartedActivity());
        assertEquals(first, stub.activeRideIdFor(phone));
    }
}
