package me.com.bravono.v2.ui.ride.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;


import kotlin.Pair;
import me.com.bravono.JobTestSupport;
import me.com.bravono.infrastructure.preferences.AppPreferences;
import me.com.bravono.v2.ui.ride.activities.BookingSteps;
import me.com.bravono.v3.ComposeNodes;
import me.com.bravono.v3.MainActivity;
import me.com.bravono.v3.postacceptance.data.models.PostAcceptanceAction;
import me.com.bravono.v3.postacceptance.presentation.ui.components.CtaState;
import me.com.bravono.v3.postacceptance.presentation.viewmodels.PostAcceptanceViewModel;

import app.ride.request.RideRequestHolder;
import app.velverel.CancelReasonDTO;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.PassengerBackendStub;
import stubs.backend.PassengerBackendStub.RideEvent;

/**
 * On the booking sheet the customer requests the chosen service (refused from a wallet short of
 * the fare, and while another ride is on); the ride opens waiting for a driver, and cancelling it
 * there cancels it at the backend.
 */
@RunWith(RobolectricTestRunner.class)
public class RideRequestAndCancelTest {

    @BeforeClass
    public static void network() throws Exception {
        PassengerBackendStub.shared().serveFixedHosts();
        JobTestSupport.retrofitCallbacksOnMainThread();
    }

    @Test
    public void requestedRideWaitsForADriverAndIsCancelled() throws Exception {
        String phone = "0501230032";
        MainActivity flow = BookingSteps.openBooking(phone);
        ComposeNodes.waitFor(flow, "SAR");
        RideBookingFragment booking = BookingSteps.bookingStep(flow);
        // Paid from a wallet that holds less than the fare, the ride is not requested: the app says
        // by how much the wallet falls short.
        RideRequestHolder.initialize(flow).setPaymentMethodType("wallet");
        booking.getBinding().requestRide.performClick();
        JobTestSupport.idleUntil("the wallet check", () -> ShadowToast.getLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("You don't have enough balance in your wallet for this ride, short by "));
        assertNull(PassengerBackendStub.shared().activeRideIdFor(phone));
        RideRequestHolder.initialize(flow).setPaymentMethodType("money");
        ShadowToast.reset();
        // While a ride booked elsewhere is still on, the backend refuses the request: the app says
        // so and the button stays usable; once that ride has ended the request goes through.
        PassengerBackendStub stub = PassengerBackendStub.shared();
        String earlier = JobTestSupport.requestRide(stub, AppPreferences.getAuthToken(), "Tahlia Street", "cash", RideEvent.DRIVER_ACCEPTED);
        booking.getBinding().requestRide.performClick();
        JobTestSupport.idleUntil("the refusal", () -> ShadowToast.getLatestToast() != null);
        assertEquals("Connection error. Please try again.", ShadowToast.getTextOfLatestToast());
        assertTrue(booking.getBinding().requestRide.isEnabled());
        stub.driverCancelsRide(earlier);
        booking.getBinding().requestRide.performClick();
        Intent[] opened = new Intent[1];
        JobTestSupport.idleUntil("the ride opens", () -> (opened[0] = shadowOf(flow).getNextStartedActivity()) != null);

        String ride = stub.activeRideIdFor(phone);
        assertEquals(ride, opened[0].getStringExtra(MainActivity.EXTRA_RIDE_ID));
        assertEquals("WAITING_DRIVERS", stub.rideStatus(ride));
        // The ride screen, as the app opened it, shows the search for a driver.
        PostAcceptanceViewModel vm = Robolectric.buildActivity(MainActivity.class, opened[0]).create().get().getPostAcceptanceViewModel();
        vm.onAction(new PostAcceptanceAction.SetRideId(ride));
        vm.onAction(new PostAcceptanceAction.GetRideDetailsInitially(ride));
        JobTestSupport.idleUntil("the ride's details", () -> vm.getRideDetails().getValue() != null);
        assertEquals("WAITING_DRIVERS", vm.getRideDetails().getValue().getRideId());

        // Back asks to cancel; the customer goes on to the reasons, picks one and confirms.
        vm.onAction(PostAcceptanceAction.OnBackPressed.INSTANCE);
        vm.onAction(new PostAcceptanceAction.OnSecondaryClicked(CtaState.Ready.INSTANCE));
        JobTestSupport.idleUntil("the cancel reasons", () -> vm.getCancelButtonState().getValue() != null);
        Pair<String, String> reason = vm.getCancelButtonState().getValue().getCancelReasons().get(0);
        vm.onAction(new PostAcceptanceAction.VelveRel(ride, new CancelReasonDTO(reason.getFirst(), reason.getSecond())));
        JobTestSupport.idleUntil("the cancellation", () -> "CANCELED".equals(stub.rideStatus(ride)));
    }
}
