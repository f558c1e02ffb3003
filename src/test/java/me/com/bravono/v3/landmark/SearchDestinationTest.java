package me.com.bravono.v3.landmark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import androidx.test.core.app.ApplicationProvider;

import java.util.List;

import app.ride.request.RideRequestHolder;
import app.velverel.RideHailingRequest;
import me.com.bravono.JobTestSupport;
import me.com.bravono.v2.ui.ride.activities.BookingSteps;
import me.com.bravono.v2.ui.ride.activities.HomeScreenStartTest;
import me.com.bravono.v2.ui.ride.activities.RideRequestFlowActivity;
import me.com.bravono.v3.ComposeNodes;
import me.com.bravono.v3.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import stubs.backend.PassengerBackendStub;

/**
 * "Where to" on a device whose position the app knows (HMS Core, a GPS fix): the customer types a
 * place's name and picks it from the results: it becomes the destination, the pickup step follows
 * with its pin at the device's position, and confirming it lists the fares and books the ride.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SearchDestinationTest {

    @BeforeClass
    public static void network() throws Exception {
        PassengerBackendStub.shared().serveFixedHosts();
        JobTestSupport.retrofitCallbacksOnMainThread();
    }

    @Test
    public void searchingAPlaceBooksARideFromTheDevicePosition() throws Exception {
        String phone = "0501230040";
        Application app = ApplicationProvider.getApplicationContext();
        PackageInfo hmsCore = new PackageInfo();
        hmsCore.packageName = "com.huawei.hwid";
        hmsCore.applicationInfo = new ApplicationInfo();
        hmsCore.applicationInfo.packageName = hmsCore.packageName;
        shadowOf(app.getPackageManager()).installPackage(hmsCore);
        PassengerBackendStub stub = JobTestSupport.stub();
        MainActivity flow = openDestinationSelection(phone, 24.7000, 46.6900);
        ComposeNodes.type(flow, 0, "Riyadh Park");
        List<String> texts = waitForLaidOut(flow, "Riyadh Park");
        assertTrue("the result's district: " + texts, JobTestSupport.contains(texts, "Al Aqiq, Riyadh"));

        ComposeNodes.click(flow, "Riyadh Park");
        HomeScreenStartTest.runUntil("the destination is set",
                () -> RideRequestHolder.initialize(flow).getDropOffAddress() != null);
        assertEquals(24.7557, RideRequestHolder.initialize(flow).getDropOffAddress().getLatitude(), 1e-4);

        // The pickup step comes next, as after "Set on map", its pin at the device's position.
        ComposeNodes.waitFor(flow, "Confirm pickup");
        HomeScreenStartTest.runUntil("the pickup pin at the device's position",
                () -> Math.abs(flow.getXMap().getCameraTarget().latitude - 24.7000) < 1e-4);
        for (int i = 0; i < 40; i++) {
            // The pin's point is looked up (after the map's idle delay) before it is confirmed.
            ComposeNodes.waitFor(flow, "Confirm pickup");
            Thread.sleep(50);
        }
        ComposeNodes.click(flow, "Confirm pickup");
        texts = ComposeNodes.waitFor(flow, "SAR");
        assertTrue("the area's services: " + texts, JobTestSupport.contains(texts, "Economy") && JobTestSupport.contains(texts, "Comfort"));
        long settled = System.currentTimeMillis() + 2000;
        HomeScreenStartTest.runUntil("the booking step settles", () -> System.currentTimeMillis() > settled);
        JobTestSupport.saveScreen(flow, "search-destination-booking");
        RideHailingRequest trip = RideRequestHolder.getRideRequest();
        assertEquals(24.7000, trip.getPickupAddress().getLatitude(), 1e-4);
        assertEquals(24.7557, trip.getDropOffAddress().getLatitude(), 1e-4);

        BookingSteps.bookingStep(flow).getBinding().requestRide.performClick();
        JobTestSupport.idleUntil("the ride is requested at the stand-in", () -> stub.activeRideIdFor(phone) != null);
        assertEquals("WAITING_DRIVERS", stub.rideStatus(stub.activeRideIdFor(phone)));
    }

    /** From the home screen: "Where to"; returns the ride flow at destination selection. */
    static MainActivity openDestinationSelection(String phone) throws Exception {
        return openDestinationSelection(phone, 24.7136, 46.6753);
    }

    /** As above, the device's GPS fix at the given point. */
    static MainActivity openDestinationSelection(String phone, double lat, double lng) throws Exception {
        RideRequestFlowActivity home = HomeScreenStartTest.openHome(JobTestSupport.stub(), phone, lat, lng);
        HomeScreenStartTest.runUntil("the dashboard sheet shows",
                () -> home.binding.toolbarInclude.bottomPanel.getRoot().isShown());
        home.binding.toolbarInclude.bottomPanel.titleText.performClick();
        Application app = ApplicationProvider.getApplicationContext();
        Intent[] next = new Intent[1];
        HomeScreenStartTest.runUntil("the ride flow opens",
                () -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        MainActivity flow = Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
        ComposeNodes.waitFor(flow, "Set on map");
        return flow;
    }

    /**
     * As ComposeNodes.waitFor, with the layout pass that a device's draw pass gives a Compose view
     * (a lazy list composes its rows while it is measured); nothing draws here.
     */
    static List<String> waitForLaidOut(MainActivity flow, String part) throws InterruptedException {
        long end = System.currentTimeMillis() + 60_000;
        while (System.currentTimeMillis() < end) {
            ComposeNodes.requestLayout(flow.getWindow().getDecorView());
            HomeScreenStartTest.runUntil("a frame", () -> true);
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            if (JobTestSupport.contains(JobTestSupport.texts(flow.getWindow().getDecorView()), part)) {
                break;
            }
            Thread.sleep(20);
        }
        return ComposeNodes.waitFor(flow, part);
    }
}
