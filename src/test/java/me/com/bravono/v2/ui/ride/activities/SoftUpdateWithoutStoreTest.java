package me.com.bravono.v2.ui.ride.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import me.com.bravono.JobTestSupport;
import me.com.bravono.infrastructure.firebase.remoteconfig.RemoteConfigProvider;
import me.com.synetra.dialogs.ActionDialogBottomSheet;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import stubs.backend.PassengerBackendStub;

/**
 * A newer version is offered as a soft update (remote config): six minutes after home opens it asks
 * Google Play for the update, which on a device without the store answers that its API is not
 * available (InstallException -9), so no update starts and no sheet shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SoftUpdateWithoutStoreTest {

    @BeforeClass
    public static void network() throws Exception {
        PassengerBackendStub.shared().serveFixedHosts();
    }

    @Test
    public void newerOptionalVersionAsksPlayAfterSixMinutes() throws Exception {
        RemoteConfigProvider.INSTANCE.putDefaultValue("soft_update_min_supported_version", "21.27.0");
        JobTestSupport.idleUntil("the soft update offered", () -> "21.27.0".equals(RemoteConfigProvider.getRemoteString("soft_update_min_supported_version")));
        RideRequestFlowActivity home = HomeScreenStartTest.openHome(JobTestSupport.stub(), "0501230341");
        HomeScreenStartTest.runUntil("the dashboard sheet shows", () -> home.binding.toolbarInclude.bottomPanel.getRoot().isShown());
        long asked = playAnswers();

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(6));
        HomeScreenStartTest.runUntil("Play answers the update check", () -> playAnswers() > asked);
        assertEquals(asked + 1, playAnswers());
        assertNull(home.getSupportFragmentManager().findFragmentByTag(ActionDialogBottomSheet.class.getName()));
        JobTestSupport.saveScreen(home, "soft-update-without-store");
    }

    /** The Play library's answers that its update API is not available (its own log). */
    private static long playAnswers() {
        return ShadowLog.getLogs().stream().filter(l -> l.msg != null && l.msg.contains("onError(-9)")).count();
    }
}
