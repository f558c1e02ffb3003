package me.com.bravono.v3.ridehistory;

import static org.junit.Assert.assertTrue;

import java.util.List;

import me.com.bravono.JobTestSupport;
import me.com.bravono.v3.ComposeNodes;
import me.com.bravono.infrastructure.network.response.customer.LoginResponse;
import me.com.bravono.v3.ridehistory.presentation.ui.RideHistoryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.PassengerBackendStub;

/** A customer opens a finished ride from "My rides" and sees its details and receipt. */
@RunWith(RobolectricTestRunner.class)
public class RideDetailsReceiptTest {

    @Test
    public void openRideShowsDetailsAndReceipt() throws Exception {
        PassengerBackendStub stub = JobTestSupport.stub();
        LoginResponse login = JobTestSupport.signIn(stub, "0501234568");
        String ride = JobTestSupport.requestRide(stub, login.authToken, "Tahlia Street", "money", JobTestSupport.WHOLE_RIDE);

        JobTestSupport.bindLocationService();
        RideHistoryActivity activity = Robolectric.buildActivity(RideHistoryActivity.class).setup().get();
        ComposeNodes.waitFor(activity, "Tahlia Street");

        // The user taps the ride in the list.
        ComposeNodes.click(activity, "Tahlia Street");

        List<String> texts = ComposeNodes.waitFor(activity, "Ride details");
        assertTrue("details show the route: " + texts, JobTestSupport.contains(texts, "Tahlia Street"));
        // The payment summary (paid in cash); opening it shows the receipt's lines.
        texts = ComposeNodes.waitFor(activity, "Cash");
        assertTrue("the fare paid: " + texts, JobTestSupport.contains(texts, "SAR "));
        ComposeNodes.click(activity, "Cash");
        ComposeNodes.waitFor(activity, "Ride subtotal");
    }
}
