package me.com.bravono.v2.ui.ride.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;

import java.time.Duration;
import java.util.function.BooleanSupplier;
import androidx.test.core.app.ApplicationProvider;

import me.com.bravono.JobTestSupport;
import me.com.bravono.R;
import me.com.bravono.onboarding.ui.splash.SplashActivity;
import me.com.bravono.v2.ui.RideBottomSheet;
import me.com.bravono.v2.ui.ride.utils.RideRequestState;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

import stubs.backend.PassengerBackendStub;

/** A signed-in customer starts the app and lands on the home screen: the map under the pickup pin. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeScreenStartTest {

    @BeforeClass
    public static void network() throws Exception {
        PassengerBackendStub.shared().serveFixedHosts();
    }

    @Test
    public void signedInStartOpensHomeWithMap() throws Exception {
        RideRequestFlowActivity home = openHome(JobTestSupport.stub(), "0501230010");
        runUntil("the map is placed under the pin", () -> {
            Fragment map = home.getSupportFragmentManager().findFragmentById(R.id.map);
            return map != null && map.isAdded();
        });
        runUntil("the dashboard sheet shows", () -> home.binding.toolbarInclude.bottomPanel.getRoot().isShown());
        assertEquals(RideRequestState.DASHBOARD, RideBottomSheet.Companion.getCurrentState());
        assertTrue(home.binding.drawerLayout.isShown());
        assertEquals("Welcome to the one app, Sara!", home.binding.toolbarInclude.bottomPanel.titleText.getText().toString());
        // The top bar: the menu button and the address of the pin's place, from the places service.
        runUntil("the top bar names the pin's street", () -> home.binding.titleLabel.isShown()
                && "King Fahd Road".contentEquals(home.binding.titleLabel.getText()));
        assertTrue(home.binding.badgeImage.isShown());
        assertTrue(home.binding.menuButton.isShown());
        long until = System.currentTimeMillis() + 3000;
        runUntil("the screen settles", () -> System.currentTimeMillis() > until);
        JobTestSupport.saveScreen(home, "start-signed-in");
        home.binding.menuButton.performClick();
        // The drawer slides on draw passes, which Robolectric does not make: the test makes them.
        runUntil("the menu button opens the side menu", () -> {
            home.binding.drawerLayout.computeScroll();
            return home.binding.drawerLayout.isDrawerOpen(GravityCompat.START);
        });
    }

    /** A signed-in customer with a name starts the app at its launcher; returns the home screen the splash opens. */
    public static RideRequestFlowActivity openHome(PassengerBackendStub stub, String phone) throws Exception {
        return openHome(stub, phone, 24.7136, 46.6753);
    }

    /** As above, the device's GPS fix (known to the system, permission granted) at the given point. */
    public static RideRequestFlowActivity openHome(PassengerBackendStub stub, String phone, double lat, double lng) throws Exception {
        // A customer who has completed the profile (a name), signed in on this device.
        String token = JobTestSupport.signIn(stub, phone).authToken;
        JobTestSupport.call(stub, "PUT", "customer/properties", token, JobTestSupport.map("name", "Sara"));
        JobTestSupport.signIn(stub, phone);
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        JobTestSupport.bindLocationService();

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Robolectric.buildActivity(SplashActivity.class, launch).setup();
        Intent[] next = new Intent[1];
        JobTestSupport.idleUntil("the splash opens the next screen",
                () -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(RideRequestFlowActivity.class.getName(), next[0].getComponent().getClassName());

        // The home screen's sheet runs endless animations: frames come with the clock, as on a device.
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        return Robolectric.buildActivity(RideRequestFlowActivity.class, next[0]).setup().get();
    }

    /** Lets the main looper's clock run (frames included) until the condition holds, 20 s at most. */
    public static void runUntil(String what, BooleanSupplier cond) throws InterruptedException {
        long end = System.currentTimeMillis() + 60_000;
        while (!cond.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }
}
