package me.com.bravono.v3.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import androidx.navigation.NavDestination;
import androidx.test.core.app.ApplicationProvider;
import androidx.compose.ui.semantics.AccessibilityAction;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsConfiguration;
import androidx.compose.ui.semantics.SemanticsConfigurationKt;
import androidx.compose.ui.semantics.SemanticsNode;
import java.util.function.BooleanSupplier;
import kotlin.jvm.functions.Function0;
import me.com.bravono.infrastructure.preferences.AppPreferences;
import me.com.bravono.models.CountryCode;
import me.com.bravono.infrastructure.service.location.LocationTrackingService;
import me.com.bravono.onboarding.ui.enteremailorphone.EmailOrPhoneViewModel;
import me.com.bravono.onboarding.ui.phoneverification.PhoneVerificationViewModel;
import me.com.bravono.v3.helpcenter.HelpScreens;
import me.com.bravono.v3.onboarding.navigation.NavigationItem;
import me.com.bravono.v3.onboarding.ui.OnboardingActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import stubs.backend.PassengerBackendStub;

/** Sign-up with a phone number and the OTP the backend sends to it. */
@RunWith(RobolectricTestRunner.class)
public class OnboardingPhoneOtpTest {

    private PassengerBackendStub stub;

    @Before
    public void pointAppAtStandIn() throws Exception {
        stub = PassengerBackendStub.shared();
        // The URLs the app's Retrofit clients read from its preferences (set there from remote config).
        AppPreferences.setBaseUrl(stub.baseUrl());
        AppPreferences.setConnectJavaBaseUrl(stub.baseUrl());
        AppPreferences.setConnectServiceBaseUrl(stub.baseUrl());
        AppPreferences.setRegistrationId("push-token-test");
    }


    private static void idleUntil(String what, BooleanSupplier cond) throws InterruptedException {
        long end = System.currentTimeMillis() + 60_000;
        while (!cond.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String route(OnboardingActivity activity) {
        NavDestination d = activity.getNavController().getCurrentDestination();
        return d == null ? null : d.getRoute();
    }

    /** Taps (a semantics click, as a finger does) the screen's text field; false while there is none. */
    private static boolean tapNumberField(OnboardingActivity activity) {
        for (SemanticsNode node : HelpScreens.nodes(activity)) {
            SemanticsConfiguration c = node.getConfig();
            AccessibilityAction<Function0<Boolean>> click =
                    SemanticsConfigurationKt.getOrNull(c, SemanticsActions.INSTANCE.getOnClick());
            if (click != null && SemanticsConfigurationKt.getOrNull(c, SemanticsActions.INSTANCE.getSetText()) != null) {
                return click.getAction().invoke();
            }
        }
        return false;
    }

    @Test
    public void phoneNumberThenOtpFromBackendSignsIn() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        LocationTrackingService service =
                Robolectric.buildService(LocationTrackingService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, LocationTrackingService.class),
                service.onBind(new Intent(app, LocationTrackingService.class)));

        // The device's part: every device has an ANDROID_ID (Robolectric leaves it unset).
        android.provider.Settings.Secure.putString(app.getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");

        // As the app starts it with no session: OnboardingActivity.start(context).
        Intent intent = new Intent(app, OnboardingActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        OnboardingActivity activity =
                Robolectric.buildActivity(OnboardingActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        EmailOrPhoneViewModel phoneVm = activity.getEmailOrPhoneViewModel();
        PhoneVerificationViewModel otpVm = activity.getPhoneVerificationViewModel();

        // The user opens phone entry, types a number and asks for the code.
        idleUntil("a selected country", () -> activity.getSelectedCountry() != null);
        // On "Let's get started" the user taps the number field (nothing is typed there): phone entry opens.
        idleUntil("the start screen's number field", () -> tapNumberField(activity));
        idleUntil("phone entry", () -> NavigationItem.EnterPhoneNumber.INSTANCE.getPath().equals(route(activity)));
        phoneVm.onAction(new PhoneEntryAction.OnEnterNumber("501234567"));
        phoneVm.onAction(PhoneEntryAction.OnSendOTPClicked.INSTANCE);

        // The session is created, the OTP screen opens and the stand-in issues a code.
        idleUntil("the OTP screen", () -> NavigationItem.EnterOtp.INSTANCE.getPath().equals(route(activity)));
        String phone = phoneVm.getResolvedPhoneInput();
        idleUntil("an OTP from the stand-in for " + phone, () -> stub.lastOtpFor(phone) != null);
        String otp = stub.lastOtpFor(phone);
        idleUntil("the send-OTP response", () -> otpVm.getCustomerResponseFlow().getValue() != null);

        // An empty and a wrong code are refused with a message, and the user stays on the OTP screen.
        otpVm.onAction(new VerificationAction.OnOtpComplete(""));
        idleUntil("refusal of the empty code", () -> !otpVm.getApiErrorFlow().getValue().isEmpty());
        otpVm.setErrorMessage("");
        String wrong = otp.equals("0000") ? "1111" : "0000";
        otpVm.onAction(new VerificationAction.OnOtpComplete(wrong));
        idleUntil("refusal of the wrong code", () -> !otpVm.getApiErrorFlow().getValue().isEmpty());
        assertEquals(NavigationItem.EnterOtp.INSTANCE.getPath(), route(activity));

        // The right code is accepted: the login session is made and a new customer (no name yet)
        // goes on to the general information screen.
        otpVm.onAction(new VerificationAction.OnOtpComplete(otp));
        idleUntil("the general information screen",
                () -> NavigationItem.GeneralInformation.INSTANCE.getPath().equals(route(activity)));
        assertNotNull(AppPreferences.getAuthToken());
        assertFalse(AppPreferences.getAuthToken().isEmpty());
    }

    @Test
    public void countryPickedBeforeTypingLeavesOnlyItsPrefix() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        LocationTrackingService service =
                Robolectric.buildService(LocationTrackingService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, LocationTrackingService.class),
                service.onBind(new Intent(app, LocationTrackingService.class)));
        android.provider.Settings.Secure.putString(app.getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60728");
        Intent intent = new Intent(app, OnboardingActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        OnboardingActivity activity =
                Robolectric.buildActivity(OnboardingActivity.class, intent).setup().get();
        EmailOrPhoneViewModel phoneVm = activity.getEmailOrPhoneViewModel();
        idleUntil("a selected country", () -> activity.getSelectedCountry() != null);

        // The user picks a country in the sheet before typing any number: the field holds its prefix alone.
        CountryCode country = phoneVm.getCountries().getValue().get(0);
        phoneVm.onAction(new PhoneEntryAction.SelectCountry(country));
        assertEquals(country.getDialCode(), phoneVm.getPhoneNumberOrEmail().getValue());
    }
}
