package me.com.bravono;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import androidx.lifecycle.Lifecycle;
import androidx.test.core.app.ApplicationProvider;
import me.com.bravono.application.EasyApp;
import me.com.bravono.domain.managers.AreaManager;
import me.com.bravono.infrastructure.preferences.AppPreferences;
import me.com.bravono.infrastructure.service.location.LocationTrackingService;
import me.com.bravono.models.Area;
import me.com.bravono.onboarding.ui.splash.SplashActivity;
import me.com.bravono.v3.onboarding.ui.OnboardingActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import stubs.backend.PassengerBackendStub;

/**
 * The app starts as a user starts it: its own Application, then the launcher activity, which with
 * no session goes on to onboarding once the area and the remote config are in. (Java, because the
 * Kotlin test compile does not see the stand-ins in stubs/java.)
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    private PassengerBackendStub stub;

    @Before
    public void pointAppAtStandIn() throws Exception {
        stub = PassengerBackendStub.shared();
        // The URL the app's passenger Retrofit reads from its preferences (set from remote config).
        AppPreferences.setBaseUrl(stub.baseUrl());
    }


    @Test
    public void appStartsFromItsLauncherAndOpensOnboarding() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        assertTrue(app instanceof EasyApp);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());

        // The system's part of binding: the location service, created as the OS would, answers binds.
        LocationTrackingService service =
                Robolectric.buildService(LocationTrackingService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, LocationTrackingService.class),
                service.onBind(new Intent(app, LocationTrackingService.class)));

        // The device knows where it is: a fresh GPS fix in Riyadh, location permission granted.
        shadowOf(app).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(24.7136);
        fix.setLongitude(46.6753);
        fix.setTime(System.currentTimeMillis());
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // The application's start ran to its end (the device id is its last step), and the
        // launcher screen is up, waiting for the area and the remote config.
        assertFalse(((EasyApp) app).getImei().isEmpty());
        assertEquals(Lifecycle.State.RESUMED, splash.getLifecycle().getCurrentState());

        // The stand-in answers the area for the device's position, the remote config fetch ends
        // (offline: failed), and the splash opens onboarding and finishes.
        Intent next = null;
        long end = System.currentTimeMillis() + 60_000;
        while (next == null) {
            assertTrue("the splash opened no next screen", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(app).getNextStartedActivity();
            if (next == null) {
                Thread.sleep(50);
            }
        }
        assertEquals(OnboardingActivity.class.getName(), next.getComponent().getClassName());
        Area area = AreaManager.getInstance().getCurrentArea();
        assertNotNull(area);
        assertEquals("Riyadh", area.name);
        assertTrue(splash.isFinishing());

        // The sign-in screen that a new user sees, saved as target/screens/start-new-user.png.
        OnboardingActivity onboarding = Robolectric.buildActivity(OnboardingActivity.class, next).setup().get();
        // Its texts come from the app's own strings when no translations file is loaded.
        JobTestSupport.waitForText(onboarding, "Let's get started");
        JobTestSupport.saveScreen(onboarding, "start-new-user");
    }
}
