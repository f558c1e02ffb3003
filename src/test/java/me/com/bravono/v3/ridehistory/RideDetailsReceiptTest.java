package me.com.bravono.v3.ridehistory;

import static org.junit.Assert.assertTrue;

import com.github.davidmoten.geo.GeoHash;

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
import stubs.backend.PassengerBackendStub.RideEvent;

/** A customer opens a finished ride from "My rides" and sees its details and receipt. */
@RunWith(RobolectricTestRunner.class)
public class RideDetailsReceiptTest {

    @Test
    public void openRideShowsDetailsAndReceipt() throws Exception {
        PassengerBackendStub stub = JobTestSupport.stub();
        LoginResponse login = JobTestSupport.signIn(stub, "0501234568");
        String ride = JobTestSupport.call(stub, "POST", "ride-request/v2", login.authToken, JobTestSupport.map(
                "geohash", GeoHash.encodeHash(24.7136, 46.6753, 9), "service", "economy",
                "address[street]", "Olaya Street", "address[city]", "Riyadh",
                "destination_lat", "24.7500", "destination_lng", "46.7000",
                "destination_street", "Tahlia Street", "payment_method", "money"))
                .get("ride_id").getAsString();
        for (RideEvent e : new RideEvent[] {RideEvent.DRIVER_ACCEPTED, RideEvent.DRIVER_ARRIVED,
                RideEvent.TRIP_STARTED, RideEvent.TRIP_ENDED}) {
            stub.advanceRide(ride, e);
        }

        JobTestSupport.bindLocationService();
        RideHistoryActivity activity = Robolectric.buildActivity(RideHistoryActivity.class).setup().get();
        ComposeNodes.waitFor(activity, "Tahlia Street");

        // The user taps the ride in the list.
        ComposeNodes.click(activity, "Tahlia Street");

        List<String> texts = ComposeNodes.waitFor(activity, "ride_details_title");
        assertTrue("details show the route: " + texts, JobTestSupport.contains(texts, "Tahlia Street"));
        // The payment summary (paid in cash); opening it shows the receipt's lines.
        texts = ComposeNodes.waitFor(activity, "Payment methods cash");
        assertTrue("the fare paid: " + texts, JobTestSupport.contains(texts, "SAR "));
        ComposeNodes.click(activity, "Payment methods cash");
        ComposeNodes.waitFor(activity, "ride_subtotal");
    }
}
