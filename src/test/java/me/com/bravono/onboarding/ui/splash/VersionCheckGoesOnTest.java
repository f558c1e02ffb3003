package me.com.bravono.onboarding.ui.splash;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import me.com.bravono.JobTestSupport;
import me.com.bravono.v3.onboarding.ui.OnboardingActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.PassengerBackendStub;

/** The published version is the installed one: the version check lets the start go on. */
@RunWith(RobolectricTestRunner.class)
public class VersionCheckGoesOnTest {

    @BeforeClass
    public static void network() throws Exception {
        PassengerBackendStub.shared().serveFixedHosts();
    }

    @Test
    public void currentVersionGoesOnToTheStart() throws Exception {
        JobTestSupport.stub().appVersion.publish("21.26.3");
        ForcedUpdateTest.startSplash();
        Application app = ApplicationProvider.getApplicationContext();
        Intent[] next = new Intent[1];
        JobTestSupport.idleUntil("the splash opens the next screen", () -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(OnboardingActivity.class.getName(), next[0].getComponent().getClassName());
    }
}
