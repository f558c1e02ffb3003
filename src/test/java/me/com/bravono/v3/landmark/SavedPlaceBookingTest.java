package me.com.bravono.v3.landmark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import androidx.test.platform.app.InstrumentationRegistry;

import app.ride.request.RideRequestHolder;
import app.velverel.RideHailingRequest;
import me.com.bravono.v3.ComposeNodes;
import me.com.bravono.JobTestSupport;
import me.com.bravono.v2.ui.ride.activities.BookingSteps;
import me.com.bravono.v2.ui.ride.activities.HomeScreenStartTest;
import me.com.bravono.v2.ui.ride.activities.RideRequestFlowActivity;
import me.com.bravono.v3.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import stubs.backend.PassengerBackendStub;

/**
 * On a device whose position the app knows (HMS Core, a GPS fix), tapping a saved place on the
 * home sheet takes it as the destination and goes on to the pickup step at the device's position;
 * confirming it lists the services with the stand-in's fares, and the ride is requested.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SavedPlaceBookingTest {

    @BeforeClass
    public static void network() throws Exception {
        PassengerBackendStub.shared().serveFixedHosts();
        JobTestSupport.retrofitCallbacksOnMainThread();
    }

    @Test
    public void savedPlaceOnTheHomeSheetBooksARideFromTheDevicePosition() throws Exception {
        String phone = "0501230095";
        Application app = ApplicationProvider.getApplicationContext();
        PackageInfo hmsCore = new PackageInfo();
        hmsCore.packageName = "com.huawei.hwid";
        hmsCore.applicationInfo = new ApplicationInfo();
        hmsCore.applicationInfo.packageName = hmsCore.packageName;
        shadowOf(app.getPackageManager()).installPackage(hmsCore);
        PassengerBackendStub stub = JobTestSupport.stub();
        RideRequestFlowActivity home = HomeScreenStartTest.openHome(stub, phone, 24.7000, 46.6900);
        HomeScreenStartTest.runUntil("the sheet's first load of places",
                () -> home.binding.toolbarInclude.bottomPanel.recyclerView.getAdapter() != null);
        PassengerBackendStub.shared().booking.savePlace(phone, "Gym", 24.7557, 46.6294);
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(home);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(home);
        RecyclerView places = home.binding.toolbarInclude.bottomPanel.recyclerView;
        View[] row = new View[1];
        HomeScreenStartTest.runUntil("the home sheet lists the saved place", () -> (row[0] = rowOf(places, "Gym")) != null);
        row[0].performClick();

        Intent[] next = new Intent[1];
        HomeScreenStartTest.runUntil("the ride flow opens",
                () -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        MainActivity flow = Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
        for (int i = 0; i < 40; i++) {
            // The pin's point is looked up (after the map's idle delay) before it is confirmed.
            ComposeNodes.waitFor(flow, "Confirm pickup");
            Thread.sleep(50);
        }
        ComposeNodes.click(flow, "Confirm pickup");
        ComposeNodes.waitFor(flow, "SAR");
        long settled = System.currentTimeMillis() + 2000;
        HomeScreenStartTest.runUntil("the booking step settles", () -> System.currentTimeMillis() > settled);
        JobTestSupport.saveScreen(flow, "saved-place-booking");
        RideHailingRequest trip = RideRequestHolder.getRideRequest();
        assertEquals(24.7000, trip.getPickupAddress().getLatitude(), 1e-4);
        assertEquals(24.7557, trip.getDropOffAddress().getLatitude(), 1e-4);

        BookingSteps.bookingStep(flow).getBinding().requestRide.performClick();
        JobTestSupport.idleUntil("the ride is requested at the stand-in", () -> stub.activeRideIdFor(phone) != null);
        assertEquals("WAITING_DRIVERS", stub.rideStatus(stub.activeRideIdFor(phone)));
    }

    /** The list's row that shows the text, if it is laid out. */
    private static View rowOf(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (JobTestSupport.contains(JobTestSupport.texts(row), text)) {
                return row;
            }
        }
        return null;
    }
}
