package me.com.bravono.v3.onboarding;

import static me.com.bravono.JobTestSupport.bindLocationService;
import static me.com.bravono.JobTestSupport.idleUntil;
import static me.com.bravono.JobTestSupport.signIn;
import static me.com.bravono.JobTestSupport.stub;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import androidx.navigation.NavDestination;
import androidx.test.core.app.ApplicationProvider;
import me.com.bravono.infrastructure.preferences.AppPreferences;
import me.com.bravono.onboarding.ui.enterinfo.EnterInfoViewModel;
import me.com.bravono.v2.ui.ride.activities.RideRequestFlowActivity;
import me.com.bravono.v3.onboarding.navigation.NavigationItem;
import me.com.bravono.v3.onboarding.ui.OnboardingActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import stubs.backend.PassengerBackendStub;

/** A new customer finishes sign-up on the general information screen and goes on to the ride flow. */
@RunWith(RobolectricTestRunner.class)
public class SignUpGeneralInformationTest {

    private static String route(OnboardingActivity activity) {
        NavDestination d = activity.getNavController().getCurrentDestination();
        return d == null ? null : d.getRoute();
    }

    private static OnboardingActivity openGeneralInformation(Application app) throws Exception {
        // As the splash screen opens it for a signed-in customer who has no name yet.
        OnboardingActivity.Companion.start(app, NavigationItem.GeneralInformation.INSTANCE.getPath(), null, null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        OnboardingActivity activity = Robolectric.buildActivity(OnboardingActivity.class, intent).setup().get();
        idleUntil("the general information screen",
                () -> NavigationItem.GeneralInformation.INSTANCE.getPath().equals(route(activity)));
        return activity;
    }

    @Test
    public void nameAndEmailAreSavedAndTheRideFlowOpens() throws Exception {
        PassengerBackendStub stub = stub();
        AppPreferences.setRegistrationId("push-token-test");
        bindLocationService();
        Application app = ApplicationProvider.getApplicationContext();
        String phone = "+966501110001";
        signIn(stub, phone);

        OnboardingActivity activity = openGeneralInformation(app);
        EnterInfoViewModel info = activity.getEnterInfoViewModel();

        // A name with digits is refused on the screen and nothing is sent.
        info.onAction(new ProfileFormAction.OnFinishClick("Sara 2", "", ""));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(info.translate("error_name_contain_number"), info.getNameErrorFlow().getValue());
        assertEquals("", stub.onb.customerName(phone));
        assertNull(shadowOf(app).peekNextStartedActivity());

        // A valid name and email are saved at the backend, and the ride flow (the main screen) opens.
        info.onAction(new ProfileFormAction.OnEnterName("Sara Ahmed"));
        info.onAction(new ProfileFormAction.OnFinishClick("Sara Ahmed", "sara@example.com", ""));
        idleUntil("the ride flow to open", () -> shadowOf(app).peekNextStartedActivity() != null);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull(next.getComponent());
        assertEquals(RideRequestFlowActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Sara Ahmed", stub.onb.customerName(phone));
        assertEquals("sara@example.com", stub.onb.customerEmail(phone));
    }
}
