package me.com.bravono.v2.ui.ride.activities;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import java.util.List;

import me.com.bravono.JobTestSupport;
import me.com.bravono.v3.ComposeNodes;
import me.com.bravono.v3.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.PassengerBackendStub;

/**
 * The customer sets the destination by moving the map under the pin: the pin's point is looked up
 * at the places service and its address is shown for confirming.
 */
@RunWith(RobolectricTestRunner.class)
public class MapPinDestinationTest {

    @BeforeClass
    public static void network() throws Exception {
        PassengerBackendStub.shared().serveFixedHosts();
    }

    @Test
    public void draggingTheMapGivesThePinAnAddress() throws Exception {
        MainActivity flow = openPinScreen("0501230020");
        dragMap(flow, 0, -150);
        List<String> texts = ComposeNodes.waitFor(flow, "King Fahd Road");
        assertTrue("the pin's district and city: " + texts, JobTestSupport.contains(texts, "Al Olaya, Riyadh"));
    }

    /** From the home screen: "Where to", then "set on map"; returns the ride flow at its destination pin. */
    static MainActivity openPinScreen(String phone) throws Exception {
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
        ComposeNodes.click(flow, "Set on map");
        ComposeNodes.waitFor(flow, "Confirm destination");
        HomeScreenStartTest.runUntil("the map is ready", () -> flow.getMapPresenter() != null && flow.getMapPresenter().getView() != null);
        return flow;
    }

    /** A finger drag across the map by (dx, dy) pixels. */
    static void dragMap(MainActivity flow, float dx, float dy) throws InterruptedException {
        View map = flow.getMapPresenter().getView();
        long down = SystemClock.uptimeMillis();
        float x = 200;
        float y = 400;
        map.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 5; i++) {
            map.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 16, MotionEvent.ACTION_MOVE, x + dx * i / 5, y + dy * i / 5, 0));
        }
        map.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
    }
}
