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

/** The passenger cancels the accepted ride with a reason and pays the fine (the ride screen opened and shown as in RideInProgressTest). */
@RunWith(RobolectricTestRunner.class)
public class RideCancelledByPassengerTest {

    @Test
    public void passengerCancelsWithReasonAndPaysTheFine() throws Exception {
        PassengerBackendStub stub = JobTestSupport.stub();
        String phone = "0501234591";
        String ride = acceptedRide(stub, phone);
        MainActivity screen = openRide(ride);
        PostAcceptanceViewModel vm = screen.getPostAcceptanceViewModel();
        shows(screen, driverOf(stub, ride).get("name").getAsString());
        double before = stub.walletBalance(phone);

        // Back on the sheet asks "cancel this ride?"; its cancel button opens the reasons, which
        // the sheet asks the stand-in for.
        vm.onAction(PostAcceptanceAction.OnBackPressed.INSTANCE);
        assertEquals(Boolean.TRUE, vm.getCancellationFlow().getValue());
        vm.onAction(new PostAcceptanceAction.OnSecondaryClicked(CtaState.Ready.INSTANCE));
        assertEquals(Boolean.TRUE, vm.getEtaTextState().getValue());
        idleUntil("the cancel reasons", () -> vm.getCancelButtonState().getValue() != null);
        Reasons reasons = vm.getCancelButtonState().getValue();
        Pair<String, String> changedMind = null;
        for (Pair<String, String> r : reasons.getCancelReasons()) {
            if (r.getFirst().equals("changed_my_mind")) {
                changedMind = r;
            }
        }
        assertNotNull("reasons: " + reasons.getCancelReasons(), changedMind);

        // The reasons sheet lists them; the passenger picks one and submits it.
        shows(screen, changedMind.getSecond());
        HelpScreens.tap(screen, changedMind.getSecond());
        idleUntil("the picked reason", () -> vm.getCancelButtonState().getValue().getSelectedReason().getFirst().equals("changed_my_mind"));
        HelpScreens.tap(screen, reasons.getPrimaryButtonText());
        idleUntil("the cancellation", () -> "CANCELED".equals(stub.rideStatus(ride)));
        // The sheet's toast says so.
        shows(screen, "Ride cancelled");
        // A driver had accepted, so the rules charge the service's cancellation fine.
        assertTrue("fine charged: " + before + " -> " + stub.walletBalance(phone), stub.walletBalance(phone) < before);
    }

}
