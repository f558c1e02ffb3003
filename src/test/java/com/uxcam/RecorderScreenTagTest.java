package com.uxcam;

import static org.junit.Assert.assertEquals;

import app.session.SdkContainer;
import com.uxcam.datamodel.ScreenTimelineEntry;

import java.util.ArrayList;
import java.util.List;

import me.com.bravono.JobTestSupport;
import me.com.bravono.v2.ui.ride.activities.HomeScreenStartTest;
import me.com.bravono.v2.ui.ride.activities.RideRequestFlowActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import stubs.backend.PassengerBackendStub;

/**
 * The screens of the running activity in the session: the home screen, tagged while it is created
 * (after the splash that opened it), is the session's first screen; the same screen tagged again
 * adds no entry, and the side menu follows it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RecorderScreenTagTest {

    @Test
    public void theHomeScreenIsTheSessionsFirstScreenAndARepeatAddsNothing() throws Exception {
        PassengerBackendStub stub = JobTestSupport.stub().serveFixedHosts();
        stub.recorder.registerAppKey(UXCamTest.APP_KEY);
        List<String> heard = UXCamTest.startRecorder();

        // A signed-in customer starts the app at its launcher and reaches the home screen.
        RideRequestFlowActivity home = HomeScreenStartTest.openHome(stub, "0501230012");
        HomeScreenStartTest.runUntil("the recorder's verification", () -> !heard.isEmpty());
        assertEquals("verified " + UXCam.urlForCurrentSession(), heard.get(0));

        // The window gets the focus, as the system gives it to the window shown on top.
        HomeScreenStartTest.runUntil("the window shown", () -> home.getWindow().getDecorView().isAttachedToWindow());
        Object root = ReflectionHelpers.callInstanceMethod(home.getWindow().getDecorView(), "getViewRootImpl");
        ReflectionHelpers.callInstanceMethod(root, "windowFocusChanged", ReflectionHelpers.ClassParameter.from(boolean.class, true));
        List<ScreenTimelineEntry> timeline = SdkContainer.getInstance().getTimelineRepository().getTimelineEvents();
        HomeScreenStartTest.runUntil("the window focused", () -> home.hasWindowFocus());
        assertEquals(List.of("Home Screen - EN"), names(timeline));

        // The same screen tagged again (in other letters) is not added a second time.
        UXCam.tagScreenName("HOME SCREEN - EN");
        assertEquals(List.of("Home Screen - EN"), names(timeline));

        // The user opens the side menu: its screen follows the home screen.
        home.binding.menuButton.performClick();
        HomeScreenStartTest.runUntil("the menu in the timeline", () -> timeline.size() > 1);
        assertEquals(List.of("Home Screen - EN", "Menu Screen - EN"), names(timeline));
    }

    private static List<String> names(List<ScreenTimelineEntry> timeline) {
        List<String> names = new ArrayList<>();
        for (ScreenTimelineEntry entry : timeline) {
            names.add(entry.getScreenName());
        }
        return names;
    }
}
