package me.com.bravono.v3.postacceptance;

import static me.com.bravono.v3.postacceptance.RideInProgressTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import androidx.test.core.app.ApplicationProvider;
import java.util.List;
import kotlin.Pair;
import me.com.bravono.JobTestSupport;
import me.com.bravono.v3.MainActivity;
import me.com.bravono.v3.helpcenter.HelpScreens;
import me.com.bravono.v3.postacceptance.data.models.PostAcceptanceAction;
import me.com.bravono.v3.postacceptance.presentation.ui.components.CtaState;
import me.com.bravono.v3.postacceptance.presentation.ui.components.Reasons;
import me.com.bravono.v3.postacceptance.presentation.viewmodels.PostAcceptanceViewModel;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stubs.backend.PassengerBackendStub;

/** The driver cancels the accepted ride; the screen says so and offers to request again (the ride screen opened and shown as in RideInProgressTest). */
@RunWith(RobolectricTestRunner.class)
public class RideCancelledByDriverTest {

    @Test
    public void driverCancellationIsAnnounced() throws Exception {
        PassengerBackendStub stub = JobTestSupport.stub();
        String ride = acceptedRide(stub, "0501234593");
        MainActivity screen = openRide(ride);
        PostAcceptanceViewModel vm = screen.getPostAcceptanceViewModel();
        shows(screen, driverOf(stub, ride).get("name").getAsString());
        // The driver cancels while the passenger follows the ride: a sheet says so.
        stub.driverCancelsRide(ride);

        List<String> texts = shows(screen, "Your driver cancelled the ride");
        assertTrue("the sheet's button: " + texts, JobTestSupport.contains(texts, "Request again"));
        // "Request again" closes the sheet and goes back to booking.
        HelpScreens.tap(screen, "Request again");
        idleUntil("the sheet closed", () -> vm.getRideStatusState().getValue() == null);
        assertEquals(null, vm.getRideStatusState().getValue());
        assertEquals(Boolean.FALSE, vm.getCancellationFlow().getValue());
    }

}
