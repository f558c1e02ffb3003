package me.com.bravono.v3.landmark;

import static org.junit.Assert.assertTrue;

import android.location.Location;
import android.location.LocationManager;

import me.com.bravono.JobTestSupport;
import me.com.bravono.infrastructure.service.location.LocationTrackingService;
import me.com.bravono.v2.ui.ride.activities.HomeScreenStartTest;
import me.com.bravono.v2.ui.ride.activities.RideRequestFlowActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** On the home screen the rider's location moves where no area is served: the app says the service is unavailable. */
@RunWith(RobolectricTestRunner.class)
public class OutOfServiceAreaTest {

    @Test
    public void unservedLocationShowsServiceUnavailable() throws Exception {
        RideRequestFlowActivity home = HomeScreenStartTest.openHome(JobTestSupport.stub(), "0501230050");
        HomeScreenStartTest.runUntil("the dashboard sheet shows",
                () -> home.binding.toolbarInclude.bottomPanel.getRoot().isShown());
        assertTrue(!JobTestSupport.texts(home.binding.overlayCompose).contains("Currently unavailable"));

        // The device's location provider reports a fix far outside every served area (Paris).
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(48.8566);
        fix.setLongitude(2.3522);
        fix.setAccuracy(10f);
        fix.setTime(System.currentTimeMillis());
        new LocationTrackingService.LocationUpdateCallback().onLocationChanged(fix);

        HomeScreenStartTest.runUntil("the unavailable sheet shows",
                () -> JobTestSupport.texts(home.getWindow().getDecorView()).contains("Currently unavailable"));
        assertTrue(JobTestSupport.texts(home.getWindow().getDecorView()).contains("This service is currently unavailable in your area"));
    }
}
