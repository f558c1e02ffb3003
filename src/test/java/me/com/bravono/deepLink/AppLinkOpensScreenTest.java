package me.com.bravono.deepLink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;

import androidx.test.core.app.ApplicationProvider;

import java.time.Duration;

import app.navigation.DarbNavigation;
import me.com.bravono.JobTestSupport;
import me.com.bravono.onboarding.ui.splash.SplashActivity;
import me.com.bravono.v2.ui.ride.activities.RideRequestFlowActivity;
import me.com.bravono.v3.helpcenter.HelpScreens;
import me.com.bravono.v3.helpcenter.presentation.ui.HelpCenterV3Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import stubs.backend.PassengerBackendStub;

/**
 * An app link to a support ticket, tapped while the app is not running: the system hands it to the
 * launcher (the manifest's filter), the splash keeps its route, home opens the help centre it names,
 * and the help centre opens the ticket's chat.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLinkOpensScreenTest {

    @Test
    public void supportTicketLinkOpensTheTicketFromAColdStart() throws Exception {
        PassengerBackendStub stub = JobTestSupport.stub();
        String token = signInWithName(stub, "0501230077");
        String ticket = JobTestSupport.call(stub, "POST", "contact-us/v2", token, JobTestSupport.map(
                "reason", "My card was charged twice.", "screen_name", "I was charged the wrong fare"))
                .get("zendesk_id").getAsString();

        Intent help = throughHome("https://rides.example/helpCenter/supportInbox?ticket=" + ticket, HelpCenterV3Activity.class);

        HelpCenterV3Activity screen = Robolectric.buildActivity(HelpCenterV3Activity.class, help).setup().get();
        HelpScreens.waitFor(screen, "My card was charged twice.");
        assertNull(DarbNavigation.INSTANCE.getNavigationModel());
    }

    /** A customer who has completed the profile (a name), signed in on this device; returns the session's token. */
    static String signInWithName(PassengerBackendStub stub, String phone) throws Exception {
        String token = JobTestSupport.signIn(stub, phone).authToken;
        JobTestSupport.call(stub, "PUT", "customer/properties", token, JobTestSupport.map("name", "Sara"));
        return JobTestSupport.signIn(stub, phone).authToken;
    }

    /**
     * The link, tapped while the app is not running: the system hands it to the launcher (the
     * manifest's filter), the splash keeps its route and opens home, which starts the screen it
     * names; returns the intent of that screen.
     */
    static Intent throughHome(String url, Class<?> screen) throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo handler = app.getPackageManager().resolveActivity(link, 0);
        assertEquals(SplashActivity.class.getName(), handler.activityInfo.name);
        link.setClassName(app, handler.activityInfo.name);

        JobTestSupport.bindLocationService();
        shadowOf(app).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(24.7136);
        fix.setLongitude(46.6753);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        Robolectric.buildActivity(SplashActivity.class, link).setup();
        Intent home = next(app, RideRequestFlowActivity.class);

        // The home screen's sheet animates for ever: frames come with the clock.
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        Robolectric.buildActivity(RideRequestFlowActivity.class, home).setup();
        return next(app, screen);
    }

    /** The next screen started of the given class (others started on the way are passed over). */
    private static Intent next(Application app, Class<?> screen) throws InterruptedException {
        Intent[] found = new Intent[1];
        JobTestSupport.idleUntil(screen.getSimpleName() + " to open", () -> {
            Intent i = shadowOf(app).getNextStartedActivity();
            if (i != null && i.getComponent() != null && screen.getName().equals(i.getComponent().getClassName())) {
                found[0] = i;
            }
            return found[0] != null;
        });
        return found[0];
    }
}
