package me.com.bravono.v2.ui.ride.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import androidx.test.core.app.ApplicationProvider;

import com.google.android.gms.maps.model.LatLng;

import gms.PlainMapFragment;
import me.com.bravono.JobTestSupport;
import me.com.bravono.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import stubs.backend.PassengerBackendStub;

/**
 * On a device with mobile services (HMS Core) whose location the system knows (a GPS fix in
 * Jeddah, away from the area's centre), the app's fused location client hands the fix to the app:
 * the home screen's map pin starts there.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DevicePositionPinTest {

    @BeforeClass
    public static void network() throws Exception {
        PassengerBackendStub.shared().serveFixedHosts();
    }

    @Test
    public void homePinStartsAtTheDevicePosition() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        PackageInfo hmsCore = new PackageInfo();
        hmsCore.packageName = "com.huawei.hwid";
        hmsCore.applicationInfo = new ApplicationInfo();
        hmsCore.applicationInfo.packageName = hmsCore.packageName;
        shadowOf(app.getPackageManager()).installPackage(hmsCore);
        RideRequestFlowActivity home = HomeScreenStartTest.openHome(JobTestSupport.stub(), "0501230070", 21.5000, 39.2000);
        HomeScreenStartTest.runUntil("the map is ready", () -> {
            PlainMapFragment map = (PlainMapFragment) home.getSupportFragmentManager().findFragmentById(R.id.map);
            return map != null && map.getMap() != null;
        });
        LatLng pin = ((PlainMapFragment) home.getSupportFragmentManager().findFragmentById(R.id.map)).getMap().getCameraTarget();
        assertEquals(21.5000, pin.latitude, 1e-4);
        assertEquals(39.2000, pin.longitude, 1e-4);
        HomeScreenStartTest.runUntil("the dashboard sheet shows", () -> home.binding.toolbarInclude.bottomPanel.getRoot().isShown());
        JobTestSupport.saveScreen(home, "home-pin-at-device-position");
    }
}
