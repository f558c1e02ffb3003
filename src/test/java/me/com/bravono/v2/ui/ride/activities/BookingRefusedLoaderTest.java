package me.com.bravono.v2.ui.ride.activities;

import static org.junit.Assert.assertNotSame;

import me.com.bravono.JobTestSupport;
import me.com.bravono.onboarding.utlis.LoadingState;
import me.com.bravono.v3.MainActivity;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stubs.backend.PassengerBackendStub;

/**
 * The booking step shows the flow's loader when its request starts; a refused request ends it, so
 * the flow's back button and navigation come back.
 */
@RunWith(RobolectricTestRunner.class)
public class BookingRefusedLoaderTest {

    @BeforeClass
    public static void network() throws Exception {
        PassengerBackendStub.shared().serveFixedHosts();
        JobTestSupport.retrofitCallbacksOnMainThread();
    }

    @Test
    public void refusedRequestEndsTheLoader() throws Exception {
        MainActivity flow = (MainActivity) ScheduleRefusedTest.refusedBooking("0501230042").requireActivity();
        assertNotSame("the flow's loader ended", LoadingState.INSTANCE, flow.getLandMarkViewModel().getLoadingState().getValue());
    }
}
