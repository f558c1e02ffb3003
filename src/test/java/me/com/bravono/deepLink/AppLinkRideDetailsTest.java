package me.com.bravono.deepLink;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import java.util.List;

import me.com.bravono.JobTestSupport;
import me.com.bravono.v3.ComposeNodes;
import me.com.bravono.v3.ridehistory.presentation.ui.RideHistoryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.PassengerBackendStub;

/**
 * A ride's details link opens the ride's details, opened as in AppLinkOpensScreenTest (launcher,
 * then home); its own class (own JVM), as AppLinkWalletTest says why.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLinkRideDetailsTest {

    @Test
    public void rideDetailsLinkOpensTheRidesDetails() throws Exception {
        PassengerBackendStub stub = JobTestSupport.stub();
        String token = AppLinkOpensScreenTest.signInWithName(stub, "0501230079");
        String ride = JobTestSupport.requestRide(stub, token, "Tahlia Street", "money", JobTestSupport.WHOLE_RIDE);
        Intent details = AppLinkOpensScreenTest.throughHome("https://rides.example/ride/details?rideId=" + ride, RideHistoryActivity.class);
        RideHistoryActivity screen = Robolectric.buildActivity(RideHistoryActivity.class, details).setup().get();
        List<String> texts = ComposeNodes.waitFor(screen, "Ride details");
        assertTrue("details show the route: " + texts, JobTestSupport.contains(texts, "Tahlia Street"));
    }
}
