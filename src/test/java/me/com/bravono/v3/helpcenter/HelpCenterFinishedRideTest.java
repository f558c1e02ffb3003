package me.com.bravono.v3.helpcenter;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import me.com.bravono.JobTestSupport;
import me.com.bravono.infrastructure.network.response.customer.LoginResponse;
import me.com.bravono.v3.helpcenter.presentation.ui.HelpCenterV3Activity;
import me.com.bravono.v3.ridehistory.presentation.ui.RideHistoryActivity;
import me.com.bravono.v3.ridehistory.presentation.ui.components.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

import stubs.backend.PassengerBackendStub;

/** In the help centre's recent rides the user taps a finished ride: its details open. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HelpCenterFinishedRideTest {

    @Test
    public void finishedRideOpensItsDetails() throws Exception {
        // Frames come only as the test's clock runs on (the details screen's animations run for ever).
        ShadowChoreographer.setPaused(true);
        PassengerBackendStub stub = JobTestSupport.stub();
        LoginResponse login = JobTestSupport.signIn(stub, "0507654322");
        JobTestSupport.requestRide(stub, login.authToken, "King Fahd Road", "cash", JobTestSupport.WHOLE_RIDE);

        JobTestSupport.bindLocationService();
        Application app = ApplicationProvider.getApplicationContext();
        HelpCenterV3Activity help = Robolectric.buildActivity(HelpCenterV3Activity.class,
                new Intent(app, HelpCenterV3Activity.class)).setup().get();
        HelpScreens.waitFor(help, "Recent rides");
        HelpScreens.tap(help, "To ");
        JobTestSupport.idleUntil("the ride's details to open",
                () -> Shadows.shadowOf(help).peekNextStartedActivity() != null);
        Intent details = HelpScreens.nextStarted(help);
        assertEquals(RideHistoryActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(Screen.RideDetailsScreen.INSTANCE.getRoute(),
                details.getStringExtra(RideHistoryActivity.EXTRA_START_DESTINATION));

        RideHistoryActivity history = Robolectric.buildActivity(RideHistoryActivity.class, details).setup().get();
        HelpScreens.waitFor(history, "King Fahd Road");
        JobTestSupport.saveScreen(history, "help-finished-ride-details");
    }
}
