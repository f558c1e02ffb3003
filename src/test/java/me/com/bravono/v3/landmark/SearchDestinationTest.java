package me.com.bravono.v3.landmark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import java.util.List;

import app.ride.request.RideRequestHolder;
import me.com.bravono.JobTestSupport;
import me.com.bravono.v2.ui.ride.activities.HomeScreenStartTest;
import me.com.bravono.v2.ui.ride.activities.RideRequestFlowActivity;
import me.com.bravono.v3.ComposeNodes;
import me.com.bravono.v3.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.PassengerBackendStub;

/** "Where to": the customer types a place's name and picks it from the results: it becomes the destination, and the pickup step follows. */
@RunWith(RobolectricTestRunner.class)
public class SearchDestinationTest {

    @BeforeClass
    public static void network() throws Exception {
        PassengerBackendStub.shared().serveFixedHosts();
        JobTestSupport.retrofitCallbacksOnMainThread();
    }

    @Test
    public void searchingAPlaceSetsTheDestination() throws Exception {
        MainActivity flow = openDestinationSelection("0501230040");
        ComposeNodes.type(flow, 0, "Riyadh Park");
        List<String> texts = waitForLaidOut(flow, "Riyadh Park");
        assertTrue("the result's district: " + texts, JobTestSupport.contains(texts, "Al Aqiq, Riyadh"));

        ComposeNodes.click(flow, "Riyadh Park");
        HomeScreenStartTest.runUntil("the destination is set",
                () -> RideRequestHolder.initialize(flow).getDropOffAddress() != null);
        assertEquals(24.7557, RideRequestHolder.initialize(flow).getDropOffAddress().getLatitude(), 1e-4);

        // The pickup step comes next, as after "Set on map".
        ComposeNodes.waitFor(flow, "Confirm pickup");
    }

    /** From the home screen: "Where to"; returns the ride flow at destination selection. */
    static MainActivity openDestinationSelection(String phone) throws Exception {
        RideRequestFlowActivity home = HomeScreenStartTest.openHome(JobTestSupport.stub(), phone);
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
