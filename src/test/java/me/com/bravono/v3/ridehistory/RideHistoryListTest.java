package me.com.bravono.v3.ridehistory;

import static org.junit.Assert.assertTrue;

import java.util.List;

import me.com.bravono.JobTestSupport;
import me.com.bravono.infrastructure.network.response.customer.LoginResponse;
import me.com.bravono.v3.ridehistory.presentation.ui.RideHistoryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.PassengerBackendStub;

/** A customer who finished a ride opens "My rides" and sees that ride listed. */
@RunWith(RobolectricTestRunner.class)
public class RideHistoryListTest {

    @Test
    public void finishedRideIsListed() throws Exception {
        PassengerBackendStub stub = JobTestSupport.stub();
        LoginResponse login = JobTestSupport.signIn(stub, "0501234567");

        // A ride in Riyadh from Olaya Street to King Fahd Road, driven to its end.
        String ride = JobTestSupport.requestRide(stub, login.authToken, "King Fahd Road", "cash", JobTestSupport.WHOLE_RIDE);

        JobTestSupport.bindLocationService();
        RideHistoryActivity activity = Robolectric.buildActivity(RideHistoryActivity.class).setup().get();

        List<String> texts = JobTestSupport.waitForText(activity, "King Fahd Road");
        // Its status label is the finished one (the translation key, as no translations are loaded here).
        assertTrue("screen shows: " + texts, JobTestSupport.contains(texts, "Completed"));
    }
}
