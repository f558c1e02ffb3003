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

/** The safety button shares the trip (the ride screen opened and shown as in RideInProgressTest). */
@RunWith(RobolectricTestRunner.class)
public class RideShareTripTest {

    @BeforeClass
    public static void network() throws Exception {
        // The trip's share link comes from the fixed host ride.api.example.
        PassengerBackendStub.shared().serveFixedHosts();
    }

    @Test
    public void passengerSharesTheTrip() throws Exception {
        PassengerBackendStub stub = JobTestSupport.stub();
        String ride = acceptedRide(stub, "0501234594");
        MainActivity screen = openRide(ride);
        PostAcceptanceViewModel vm = screen.getPostAcceptanceViewModel();
        idleUntil("the driver card", () -> vm.getDriverDetails().getValue() != null && vm.getRideDetails().getValue() != null);
        // The safety button (the icon at the map's top end) asks for the trip's link and hands it,
        // with the driver's name, to the share sheet.
        tapSafetyButton(screen);
        Intent[] chooser = new Intent[1];
        idleUntil("the share sheet", () -> (chooser[0] = shadowOf((android.app.Application) ApplicationProvider
                .getApplicationContext()).getNextStartedActivity()) != null && Intent.ACTION_CHOOSER.equals(chooser[0].getAction()));
        Intent send = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith(driverOf(stub, ride).get("name").getAsString() + "\nhttps://ride.api.example/track/"));
        assertEquals(Boolean.FALSE, vm.getShareDialogState().getValue());
    }

}
