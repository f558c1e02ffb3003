package com.uxcam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import app.session.SdkContainer;
import app.session.WindowGestureCallback;
import app.startup.AnalyticsInitializer;
import com.uxcam.datamodel.ScreenTimelineEntry;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import me.com.bravono.JobTestSupport;
import me.com.bravono.infrastructure.firebase.remoteconfig.RemoteConfigProvider;
import me.com.bravono.v2.ui.ride.activities.HomeScreenStartTest;
import me.com.bravono.v2.ui.ride.activities.RideRequestFlowActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import stubs.backend.PassengerBackendStub;

/**
 * The recorder started by the app's start (the analytics step, with the remote config's
 * uxcam_enabled on): verified at the recorder's server with the app's key, it records the screens
 * the user opens and the taps on them into the session's timeline.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UXCamTest {

    /** The key the app starts the recorder with (UxCamTracker.start). */
    public static final String APP_KEY = "YOUR_UXCAM_APP_KEY";

    /** Starts the recorder as the app's start does, with the flag on; returns what the listener hears. */
    public static List<String> startRecorder() throws Exception {
        // The device's id, which every device has and Robolectric leaves unset.
        Settings.Secure.putString(ApplicationProvider.getApplicationContext().getContentResolver(),
                Settings.Secure.ANDROID_ID, "5f2a9c31d04e7b18");
        // The back office has the recorder on (remote config is not reachable here: its value is set).
        RemoteConfigProvider.INSTANCE.putDefaultValue("uxcam_enabled", true);
        JobTestSupport.idleUntil("uxcam_enabled on", () -> RemoteConfigProvider.INSTANCE.getBooleanConfig("uxcam_enabled"));
        new AnalyticsInitializer(ApplicationProvider.getApplicationContext()).initAnalytics();
        List<String> heard = new CopyOnWriteArrayList<>();
        UXCam.addVerificationListener(new OnVerificationListener() {
            @Override
            public void onVerificationSuccess() {
                heard.add("verified " + UXCam.urlForCurrentSession());
            }

            @Override
            public void onVerificationFailed(String errorMessage) {
                heard.add("failed: " + errorMessage);
            }
        });
        return heard;
    }

    @Test
    public void appStartRecordsTheScreensAndTapsOfAVerifiedSession() throws Exception {
        PassengerBackendStub stub = JobTestSupport.stub().serveFixedHosts();
        stub.recorder.registerAppKey(APP_KEY);
        List<String> heard = startRecorder();

        // A signed-in customer starts the app at its launcher and reaches the home screen.
        RideRequestFlowActivity home = HomeScreenStartTest.openHome(stub, "0501230011");
        HomeScreenStartTest.runUntil("the recorder's verification", () -> !heard.isEmpty());
        assertNotNull(UXCam.urlForCurrentSession());
        assertEquals("verified " + UXCam.urlForCurrentSession(), heard.get(0));
        assertEquals(List.of(APP_KEY), new ArrayList<>(stub.recorder.sessions().values()));

        // The window gets the focus, as the system gives it to the window shown on top.
        HomeScreenStartTest.runUntil("the window shown", () -> home.getWindow().getDecorView().isAttachedToWindow());
        Object root = ReflectionHelpers.callInstanceMethod(home.getWindow().getDecorView(), "getViewRootImpl");
        ReflectionHelpers.callInstanceMethod(root, "windowFocusChanged", ReflectionHelpers.ClassParameter.from(boolean.class, true));
        // The user opens the side menu.
        home.binding.menuButton.performClick();
        List<ScreenTimelineEntry> timeline = SdkContainer.getInstance().getTimelineRepository().getTimelineEvents();
        HomeScreenStartTest.runUntil("the menu in the timeline", () -> last(timeline) != null
                && last(timeline).getScreenName().equals("Menu Screen - EN"));

        // A tap on the screen.
        HomeScreenStartTest.runUntil("the recorder's touch callback on the window",
                () -> home.getWindow().getCallback() instanceof WindowGestureCallback);
        View decor = home.getWindow().getDecorView();
        long t = SystemClock.uptimeMillis();
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 400, 0));
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 200, 400, 0));
        HomeScreenStartTest.runUntil("the tap in the timeline", () -> !last(timeline).getGestures().isEmpty());
        assertEquals(200, last(timeline).getGestures().get(0).getX());
        JobTestSupport.saveScreen(home, "recorder-session");
    }

    static ScreenTimelineEntry last(List<ScreenTimelineEntry> timeline) {
        return timeline.isEmpty() ? null : timeline.get(timeline.size() - 1);
    }
}
