package me.com.bravono.v3.onboarding;

import static me.com.bravono.JobTestSupport.bindLocationService;
import static me.com.bravono.JobTestSupport.call;
import static me.com.bravono.JobTestSupport.idleUntil;
import static me.com.bravono.JobTestSupport.map;
import static me.com.bravono.JobTestSupport.signIn;
import static me.com.bravono.JobTestSupport.stub;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import java.time.Duration;
import org.robolectric.shadows.ShadowChoreographer;
import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;
import me.com.bravono.infrastructure.repository.CustomerRepositoryImpl;
import me.com.bravono.onboarding.ui.splash.SplashActivity;
import me.com.bravono.v2.ui.ride.activities.RideRequestFlowActivity;
import me.com.bravono.v3.onboarding.ui.OnboardingActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import stubs.backend.PassengerBackendStub;

/** Signing out from the side menu ends the session, and the app opens onboarding again. */
@RunWith(RobolectricTestRunner.class)
public class SignOutTest {

    @Test
    public void signOutFromTheMenuLeadsBackToOnboarding() throws Exception {
        PassengerBackendStub stub = stub();
        bindLocationService();
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        android.location.Location fix = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        fix.setLatitude(24.7136);
        fix.setLongitude(46.6753);
        fix.setTime(System.currentTimeMillis());
        shadowOf((android.location.LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE))
                .setLastKnownLocation(android.location.LocationManager.GPS_PROVIDER, fix);
        String token = signIn(stub, "0507770007").authToken;
        call(stub, "PUT", "customer/properties", token, map("name", "Lina"));
        signIn(stub, "0507770007");

        // The signed-in start opens the home screen.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Robolectric.buildActivity(SplashActivity.class, launch).setup();
        Intent[] next = new Intent[1];
        idleUntil("the home screen", () -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(RideRequestFlowActivity.class.getName(), next[0].getComponent().getClassName());
        // The home screen's sheet runs endless animations: frames come with the clock, as on a device.
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        RideRequestFlowActivity home = Robolectric.buildActivity(RideRequestFlowActivity.class, next[0]).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        // The side menu's "log out" asks for confirmation; the user confirms.
        home.logout();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Fragment dialog = home.getSupportFragmentManager().findFragmentByTag("TAG_DIALOG_FRAGMENT");
        assertTrue(dialog != null && dialog.isAdded());
        home.onDialogButtonOneClick(null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(home.isFinishing());
        assertFalse(CustomerRepositoryImpl.getInstance().getCustomer().hasValidToken());

        // The next start has no session: onboarding opens.
        Robolectric.buildActivity(SplashActivity.class, launch).setup();
        long end = System.currentTimeMillis() + 60_000;
        while ((next[0] = shadowOf(app).getNextStartedActivity()) == null) {
            assertTrue("timed out waiting for the next screen", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertEquals(OnboardingActivity.class.getName(), next[0].getComponent().getClassName());
    }
}
