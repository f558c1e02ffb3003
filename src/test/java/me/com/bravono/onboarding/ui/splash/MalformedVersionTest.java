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

/** A published version text that is no version (its parts count as 0) forces nothing: the start goes on. */
@RunWith(RobolectricTestRunner.class)
public class MalformedVersionTest {

    @BeforeClass
    public static void network() throws Exception {
        PassengerBackendStub.shared().serveFixedHosts();
    }

    @Test
    public void unreadableVersionGoesOnToTheStart() throws Exception {
        JobTestSupport.stub().appVersion.publish("latest");
        ForcedUpdateTest.startSplash();
        Application app = ApplicationProvider.getApplicationContext();
        Intent[] next = new Intent[1];
        JobTestSupport.idleUntil("the splash opens the next screen", () -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(OnboardingActivity.class.getName(), next[0].getComponent().getClassName());
    }
}
