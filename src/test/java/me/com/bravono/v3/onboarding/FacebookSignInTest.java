package me.com.bravono.v3.onboarding;

import static me.com.bravono.JobTestSupport.bindLocationService;
import static me.com.bravono.JobTestSupport.idleUntil;
import static me.com.bravono.JobTestSupport.stub;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import androidx.test.core.app.ApplicationProvider;
import me.com.bravono.infrastructure.preferences.AppPreferences;
import me.com.bravono.onboarding.ui.enteremailorphone.EmailOrPhoneViewModel;
import me.com.bravono.v3.onboarding.ui.OnboardingActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** "Continue with Facebook" hands over to the Facebook login; a login the user leaves signs nobody in. */
@RunWith(RobolectricTestRunner.class)
public class FacebookSignInTest {

    @Test
    public void facebookButtonOpensFacebookLoginAndACancelledLoginSignsNobodyIn() throws Exception {
        stub();
        AppPreferences.setRegistrationId("push-token-test");
        bindLocationService();
        Application app = ApplicationProvider.getApplicationContext();

        OnboardingActivity.Companion.start(app, null, null, null);
        OnboardingActivity activity = Robolectric.buildActivity(OnboardingActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        EmailOrPhoneViewModel vm = activity.getEmailOrPhoneViewModel();

        // Whatever the screen asked for on opening (the SMS consent, the phone hint) is left aside.
        while (shadowOf(activity).getNextStartedActivityForResult() != null) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        vm.onAction(PhoneEntryAction.OnFacebookButtonClicked.INSTANCE);
        idleUntil("the Facebook login to open", () -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        Intent login = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertNotNull(login.getComponent());
        assertTrue(login.toString(), login.getComponent().getClassName().startsWith("com.facebook."));

        // The user leaves the Facebook login without signing in.
        shadowOf(activity).receiveResult(login, Activity.RESULT_CANCELED, null);
        idleUntil("the cancelled login", () -> vm.getFacebookError().getValue() != null);
        assertEquals("Login cancelled by user", vm.getFacebookError().getValue());
        assertNull(vm.getFacebookResult().getValue());
        assertNull(AppPreferences.getAuthToken());
    }
}
