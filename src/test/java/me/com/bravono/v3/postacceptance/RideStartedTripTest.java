package me.com.bravono.v3.postacceptance;

import static me.com.bravono.v3.postacceptance.RideInProgressTest.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import java.time.Duration;
import me.com.bravono.JobTestSupport;
import me.com.bravono.v3.MainActivity;
import me.com.bravono.v3.postacceptance.data.models.PostAcceptanceAction;
import me.com.bravono.v3.postacceptance.presentation.viewmodels.PostAcceptanceViewModel;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stubs.backend.PassengerBackendStub;
import stubs.backend.PassengerBackendStub.RideEvent;

/** A ride whose trip has started (the ride screen opened and shown as in RideInProgressTest). */
@RunWith(RobolectricTestRunner.class)
public class RideStartedTripTest {

    @Test
    public void startedTripCanNoLongerBeCancelled() throws Exception {
        PassengerBackendStub stub = JobTestSupport.stub();
        String ride = acceptedRide(stub, "0501234592");
        stub.advanceRide(ride, RideEvent.DRIVER_ARRIVED);
        stub.advanceRide(ride, RideEvent.TRIP_STARTED);
        MainActivity screen = openRide(ride);
        PostAcceptanceViewModel vm = screen.getPostAcceptanceViewModel();
        shows(screen, "On the way to your destination");

        // Back on the sheet would offer to cancel; once the trip has started it offers nothing.
        vm.onAction(PostAcceptanceAction.OnBackPressed.INSTANCE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(Boolean.FALSE, vm.getCancellationFlow().getValue());
        assertEquals("IN_RIDE", stub.rideStatus(ride));
    }
}
