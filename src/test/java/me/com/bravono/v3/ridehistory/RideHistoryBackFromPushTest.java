package me.com.bravono.v3.ridehistory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import me.com.bravono.JobTestSupport;
import me.com.bravono.infrastructure.network.response.customer.LoginResponse;
import me.com.bravono.v2.ui.ride.fragments.RideEndRatingTest;
import me.com.bravono.v2.ui.ride.activities.RideRequestFlowActivity;
import me.com.bravono.v3.ridehistory.presentation.ui.RideHistoryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.PassengerBackendStub;

/** The rides screen opened from the payment push: back opens the home screen and leaves the rides screen. */
@RunWith(RobolectricTestRunner.class)
public class RideHistoryBackFromPushTest {

    @org.junit.BeforeClass
    public static void network() throws Exception {
        JobTestSupport.retrofitCallbacksOnMainThread();
    }

    @Test
    public void backFromThePushOpenedRidesLeavesThem() throws Exception {
        PassengerBackendStub stub = JobTestSupport.stub();
        LoginResponse login = JobTestSupport.signIn(stub, "0501234597");
        String ride = JobTestSupport.requestRide(stub, login.authToken, "Prince Sultan Road", "money", JobTestSupport.WHOLE_RIDE);
        RideHistoryActivity rides = RideEndRatingTest.openRidesFromReceiptPush(ride, "m-receipt-back");
        rides.getOnBackPressedDispatcher().onBackPressed();
        Intent next = shadowOf(rides).getNextStartedActivity();
        assertEquals(RideRequestFlowActivity.class.getName(), next.getComponent().getClassName());
        assertTrue("the rides screen stays under the home screen", rides.isFinishing());
    }
}
