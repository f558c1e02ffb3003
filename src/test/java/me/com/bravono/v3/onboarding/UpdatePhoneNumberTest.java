package me.com.bravono.v3.onboarding;

import static me.com.bravono.JobTestSupport.bindLocationService;
import static me.com.bravono.JobTestSupport.idleUntil;
import static me.com.bravono.JobTestSupport.signIn;
import static me.com.bravono.JobTestSupport.stub;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import androidx.navigation.NavDestination;
import androidx.test.core.app.ApplicationProvider;
import me.com.bravono.infrastructure.preferences.AppPreferences;
import me.com.bravono.infrastructure.repository.CustomerRepositoryImpl;
import me.com.bravono.infrastructure.service.utils.core.NumberUtils;
import me.com.bravono.onboarding.ui.enteremailorphone.EmailOrPhoneViewModel;
import me.com.bravono.onboarding.ui.phoneverification.PhoneVerificationViewModel;
import me.com.bravono.v3.onboarding.navigation.NavigationItem;
import me.com.bravono.v3.onboarding.ui.OnboardingActivity;
import me.com.bravono.v3.userprofile.presentation.ui.UserProfileActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import stubs.backend.PassengerBackendStub;

/** A signed-in customer changes the account's phone number from the profile, verified by OTP. */
@RunWith(RobolectricTestRunner.class)
public class UpdatePhoneNumberTest {

    private static String route(OnboardingActivity activity) {
        NavDestination d = activity.getNavController().getCurrentDestination();
        return d == null ? null : d.getRoute();
    }

    @Test
    public void newNumberIsVerifiedByOtpAndReplacesTheOldOne() throws Exception {
        PassengerBackendStub stub = stub();
        // The profile that opens the update (UserProfileActivity) is the revamped one.
        me.com.bravono.infrastructure.firebase.remoteconfig.RemoteConfigProvider.INSTANCE.putDefaultValue("is_user_profile_revamped", true);
        idleUntil("the revamped profile", () -> me.com.bravono.infrastructure.firebase.remoteconfig.RemoteConfigProvider.getBooleanConfig("is_user_profile_revamped"));
        AppPreferences.setRegistrationId("push-token-test");
        bindLocationService();
        Application app = ApplicationProvider.getApplicationContext();
        android.provider.Settings.Secure.putString(app.getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60720");
        String oldPhone = "+966504440004";
        signIn(stub, oldPhone);

        // The profile's phone number item opens the phone update as UserProfileActivity does (the profile
        // screen itself does not render under the test yet).
        Activity profile = Robolectric.buildActivity(Activity.class).setup().get();
        OnboardingActivity.Companion.startForPhoneUpdate(profile, CustomerRepositoryImpl.getInstance().get(), oldPhone,
                NumberUtils.INSTANCE.getRegionCode(oldPhone), NavigationItem.EnterPhoneNumber.INSTANCE.getPath(), true);
        Intent update = shadowOf(profile).getNextStartedActivity();
        assertEquals(OnboardingActivity.class.getName(), update.getComponent().getClassName());

        OnboardingActivity activity = Robolectric.buildActivity(OnboardingActivity.class, update).setup().get();
        idleUntil("phone entry", () -> NavigationItem.EnterPhoneNumber.INSTANCE.getPath().equals(route(activity)));
        EmailOrPhoneViewModel phoneVm = activity.getEmailOrPhoneViewModel();
        PhoneVerificationViewModel otpVm = activity.getPhoneVerificationViewModel();
        idleUntil("a selected country", () -> activity.getSelectedCountry() != null);

        // The current number is refused.
        phoneVm.onAction(new PhoneEntryAction.OnEnterNumber("504440004"));
        phoneVm.onAction(PhoneEntryAction.OnSendOTPClicked.INSTANCE);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(phoneVm.translate("error_same_number"), phoneVm.getErrorMessage().getValue());
        assertEquals(NavigationItem.EnterPhoneNumber.INSTANCE.getPath(), route(activity));

        // A new number gets a code, and the verified number becomes the account's.
        phoneVm.onAction(new PhoneEntryAction.OnEnterNumber("505550005"));
        phoneVm.onAction(PhoneEntryAction.OnSendOTPClicked.INSTANCE);
        idleUntil("the OTP screen", () -> NavigationItem.EnterOtp.INSTANCE.getPath().equals(route(activity)));
        String newPhone = phoneVm.getResolvedPhoneInput();
        idleUntil("an OTP for the new number", () -> stub.lastOtpFor(newPhone) != null);
        idleUntil("the send-OTP response", () -> otpVm.getCustomerResponseFlow().getValue() != null);
        otpVm.onAction(new VerificationAction.OnOtpComplete(stub.lastOtpFor(newPhone)));

        idleUntil("the number to be updated", () -> activity.isNumberUpdated());
        assertEquals("", stub.onb.customerName(newPhone));
        assertNull(stub.onb.customerName(oldPhone));
        // The customer is kept with the verified number and the profile opens again showing it.
        Intent reopened = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserProfileActivity.class.getName(), reopened.getComponent().getClassName());
        idleUntil("the new number to be stored", () -> newPhone.equals(CustomerRepositoryImpl.getInstance().get().phone));
    }
}
