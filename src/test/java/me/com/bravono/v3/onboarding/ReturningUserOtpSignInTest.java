package me.com.bravono.v3.onboarding;

import static me.com.bravono.JobTestSupport.bindLocationService;
import static me.com.bravono.JobTestSupport.call;
import static me.com.bravono.JobTestSupport.idleUntil;
import static me.com.bravono.JobTestSupport.map;
import static me.com.bravono.JobTestSupport.stub;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import androidx.navigation.NavDestination;
import androidx.test.core.app.ApplicationProvider;
import me.com.bravono.infrastructure.preferences.AppPreferences;
import me.com.bravono.infrastructure.repository.CustomerRepositoryImpl;
import me.com.bravono.onboarding.ui.enteremailorphone.EmailOrPhoneViewModel;
import me.com.bravono.onboarding.ui.phoneverification.PhoneVerificationViewModel;
import me.com.bravono.v2.ui.ride.activities.RideRequestFlowActivity;
import me.com.bravono.v3.onboarding.navigation.NavigationItem;
import me.com.bravono.v3.onboarding.ui.OnboardingActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import stubs.backend.PassengerBackendStub;

/** A customer who signed up before signs in again with phone and OTP and lands on the ride flow. */
@RunWith(RobolectricTestRunner.class)
public class ReturningUserOtpSignInTest {

    private static String route(OnboardingActivity activity) {
        NavDestination d = activity.getNavController().getCurrentDestination();
        return d == null ? null : d.getRoute();
    }

    /** The customer's earlier sign-up, on another device: a verified phone and a name. */
    private static void existingCustomer(PassengerBackendStub stub, String phone, String name) throws Exception {
        String temp = call(stub, "POST", "customer/temporary/session", null, map("phone", phone, "region_code", "SA"))
                .get("temporary_token").getAsString();
        call(stub, "POST", "jc-service/api/v2/send", temp, map("temporary_token", temp));
        call(stub, "POST", "jc-service/api/v2/verify", temp, map("temporary_token", temp, "otp", stub.lastOtpFor(phone)));
        call(stub, "POST", "customer/create-session", temp, map("temporary_token", temp, "name", name));
    }

    @Test
    public void knownCustomerSignsInWithOtpAndTheRideFlowOpens() throws Exception {
        PassengerBackendStub stub = stub();
        AppPreferences.setRegistrationId("push-token-test");
        bindLocationService();
        Application app = ApplicationProvider.getApplicationContext();
        android.provider.Settings.Secure.putString(app.getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60719");
        existingCustomer(stub, "+966502220002", "Omar Khalid");

        // No session on this device: the app opens onboarding.
        OnboardingActivity.Companion.start(app, null, null, null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        OnboardingActivity activity = Robolectric.buildActivity(OnboardingActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        EmailOrPhoneViewModel phoneVm = activity.getEmailOrPhoneViewModel();
        PhoneVerificationViewModel otpVm = activity.getPhoneVerificationViewModel();

        idleUntil("a selected country", () -> activity.getSelectedCountry() != null);
        phoneVm.onAction(PhoneEntryAction.LetsGetStartedEnterNumberClicked.INSTANCE);
        shadowOf(Looper.getMainLooper()).idle();
        phoneVm.onAction(new PhoneEntryAction.OnEnterNumber("502220002"));
        phoneVm.onAction(PhoneEntryAction.OnSendOTPClicked.INSTANCE);

        idleUntil("the OTP screen", () -> NavigationItem.EnterOtp.INSTANCE.getPath().equals(route(activity)));
        String phone = phoneVm.getResolvedPhoneInput();
        idleUntil("the send-OTP response", () -> otpVm.getCustomerResponseFlow().getValue() != null);
        otpVm.onAction(new VerificationAction.OnOtpComplete(stub.lastOtpFor(phone)));

        // The known customer has a name, so no profile step: the ride flow opens with the customer signed in.
        idleUntil("the ride flow to open", () -> shadowOf(app).peekNextStartedActivity() != null);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull(next.getComponent());
        assertEquals(RideRequestFlowActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Omar Khalid", stub.onb.customerNameForToken(AppPreferences.getAuthToken()));
        // The customer is stored on the device: home greets them, and the next start needs no profile step.
        idleUntil("the customer to be stored", () -> "Omar Khalid".equals(CustomerRepositoryImpl.getInstance().get().name));
    }
}
