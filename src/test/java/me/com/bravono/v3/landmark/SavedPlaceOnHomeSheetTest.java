package me.com.bravono.v3.landmark;

import me.com.bravono.JobTestSupport;
import me.com.bravono.v2.ui.ride.activities.HomeScreenStartTest;
import me.com.bravono.v2.ui.ride.activities.RideRequestFlowActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.PassengerBackendStub;

/**
 * The customer's saved places come to the home sheet. Its own class (own JVM), apart from
 * SaveFavouritePlaceTest: run after another case in one JVM, a Compose screen may stay undrawn
 * (Robolectric drops the main looper's pending tasks between cases, which Compose's process-wide
 * dispatcher may be waiting on).
 */
@RunWith(RobolectricTestRunner.class)
public class SavedPlaceOnHomeSheetTest {

    @BeforeClass
    public static void network() throws Exception {
        PassengerBackendStub.shared().serveFixedHosts();
    }

    @Test
    public void aPlaceSavedAtTheStandInShowsOnTheHomeSheet() throws Exception {
        RideRequestFlowActivity home = HomeScreenStartTest.openHome(JobTestSupport.stub(), "0501230063");
        HomeScreenStartTest.runUntil("the dashboard sheet shows",
                () -> home.binding.toolbarInclude.bottomPanel.getRoot().isShown());
        // The sheet's first load of the customer's places; after it, each return fetches them anew.
        HomeScreenStartTest.runUntil("the sheet's first load of places",
                () -> home.binding.toolbarInclude.bottomPanel.recyclerView.getAdapter() != null);
        // Saved on another of the customer's devices; the home screen lists it when the user returns to it.
        PassengerBackendStub.shared().booking.savePlace("0501230063", "Gym", 24.7557, 46.6294);
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnPause(home);
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnResume(home);
        HomeScreenStartTest.runUntil("the home sheet lists the saved place",
                () -> JobTestSupport.contains(JobTestSupport.texts(home.getWindow().getDecorView()), "Gym"));
    }
}
