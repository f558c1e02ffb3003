package me.com.bravono.v3.ridehistory;

import static org.junit.Assert.assertTrue;

import com.github.davidmoten.geo.GeoHash;

import java.util.List;

import me.com.bravono.JobTestSupport;
import me.com.bravono.infrastructure.network.response.customer.LoginResponse;
import me.com.bravono.v3.ridehistory.presentation.ui.RideHistoryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.PassengerBackendStub;
import stubs.backend.PassengerBackendStub.RideEvent;

/** A customer who finished a ride opens "My rides" and sees that ride listed. */
@RunWith(RobolectricTestRunner.class)
public class RideHistoryListTest {

    @Test
    public void finishedRideIsListed() throws Exception {
        PassengerBackendStub stub = JobTestSupport.stub();
        LoginResponse login = JobTestSupport.signIn(stub, "0501234567");

        // A ride in Riyadh from Olaya Street to King Fahd Road, driven to its end.
        String ride = JobTestSupport.call(stub, "POST", "ride-request/v2", login.authToken, JobTestSupport.map(
                "geohash", GeoHash.encodeHash(24.7136, 46.6753, 9), "service", "economy",
                "address[street]", "Olaya Street", "address[city]", "Riyadh",
                "destination_lat", "24.7500", "destination_lng", "46.7000",
                "destination_street", "King Fahd Road", "payment_method", "cash"))
                .get("ride_id").getAsString();
        for (RideEvent e : new RideEvent[] {RideEvent.DRIVER_ACCEPTED, RideEvent.DRIVER_ARRIVED,
                RideEvent.TRIP_STARTED, RideEvent.TRIP_ENDED}) {
            stub.advanceRide(ride, e);
        }

        JobTestSupport.bindLocationService();
        RideHistoryActivity activity = Robolectric.buildActivity(RideHistoryActivity.class).setup().get();

        List<String> texts = JobTestSupport.waitForText(activity, "King Fahd Road");
        // Its status label is the finished one (the translation key, as no translations are loaded here).
        assertTrue("screen shows: " + texts, JobTestSupport.contains(texts, "ride_history_completed"));
    }
}
