package me.com.bravono.v2.ui.account;

import static me.com.bravono.JobTestSupport.bindLocationService;
import static me.com.bravono.JobTestSupport.call;
import static me.com.bravono.JobTestSupport.idleUntil;
import static me.com.bravono.JobTestSupport.map;
import static me.com.bravono.JobTestSupport.stub;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import androidx.lifecycle.FlowLiveDataConversions;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import me.com.bravono.R;
import me.com.bravono.infrastructure.preferences.AppPreferences;
import me.com.bravono.onboarding.ui.phoneverification.InitUiEventHandler;
import me.com.bravono.onboarding.ui.phoneverification.PhoneVerificationActivity;
import me.com.bravono.onboarding.utlis.DetailedError;
import me.com.bravono.v2.ui.account.activities.ForgotPasswordActivity;
import me.com.bravono.v2.ui.account.activities.ResetPasswordActivity;
import me.com.bravono.v3.ComposeNodes;
import me.com.bravono.v3.onboarding.VerificationAction;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import stubs.backend.PassengerBackendStub;

/** A customer who forgot the password verifies the phone with an OTP and sets a new password. */
@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordResetTest {

    @Test
    public void phoneVerifiedByOtpThenNewPasswordIsKept() throws Exception {
        PassengerBackendStub stub = stub();
        bindLocationService();
        AppPreferences.setRegistrationId("push-token-test");
        android.provider.Settings.Secure.putString(
                androidx.test.core.app.ApplicationProvider.getApplicationContext().getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60744");
        String phone = "+966504440004";
        // The customer signed up earlier (on another device).
        String temp = call(stub, "POST", "customer/temporary/session", null, map("phone", phone, "region_code", "SA"))
                .get("temporary_token").getAsString();
        call(stub, "POST", "jc-service/api/v2/send", temp, map("temporary_token", temp));
        call(stub, "POST", "jc-service/api/v2/verify", temp, map("temporary_token", temp, "otp", stub.lastOtpFor(phone)));
        call(stub, "POST", "customer/create-session", temp, map("temporary_token", temp, "name", "Huda Saleh"));

        // The sign-in screen's "forgot password" opens the screen this way.
        Intent forgotIntent = ComposeNodes.startedFrom(h -> ForgotPasswordActivity.launch(h, "", 2));
        ForgotPasswordActivity forgot = Robolectric.buildActivity(ForgotPasswordActivity.class, forgotIntent).setup().get();
        ((EditText) forgot.findViewById(R.id.editEmailOrPhoneNumber)).setText(" " + phone + " ");
        forgot.findViewById(R.id.continueButton).performClick();

        // The phone is verified with the code the stand-in sent.
        ShadowActivity.IntentForResult verify = shadowOf(forgot).getNextStartedActivityForResult();
        assertEquals(PhoneVerificationActivity.class.getName(), verify.intent.getComponent().getClassName());
        ActivityController<PhoneVerificationActivity> otpScreen = Robolectric.buildActivity(PhoneVerificationActivity.class, verify.intent).setup();
        PhoneVerificationActivity otp = otpScreen.get();
        idleUntil("the code to be sent", () -> otp.getViewModel().getCustomerResponseFlow().getValue() != null);

        // The account picker's prompt (event 11) shows once, not again when the screen comes back.
        List<String> errors = new ArrayList<>();
        FlowLiveDataConversions.asLiveData(otp.getViewModel().getErrorEvents()).observeForever(e -> {
            if (e instanceof DetailedError) errors.add(((DetailedError) e).getError());
        });
        shadowOf(Looper.getMainLooper()).idle();
        new InitUiEventHandler(otp).invoke(new kotlin.Pair<>(11, "Please select one account"));
        otpScreen.pause().stop().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, Collections.frequency(errors, "Please select one account"));
        otp.getViewModel().onAction(new VerificationAction.OnOtpComplete(stub.lastOtpFor(phone)));
        idleUntil("the verification to finish", otp::isFinishing);
        shadowOf(forgot).receiveResult(verify.intent, shadowOf(otp).getResultCode(), shadowOf(otp).getResultIntent());

        // The new password, typed twice.
        Intent resetIntent = shadowOf(forgot).getNextStartedActivity();
        assertEquals(ResetPasswordActivity.class.getName(), resetIntent.getComponent().getClassName());
        ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class, resetIntent).setup().get();
        ((EditText) reset.findViewById(R.id.passwordEditText)).setText("newSecret7");
        ((EditText) reset.findViewById(R.id.confirmPasswordEditText)).setText("newSecret8");
        reset.findViewById(R.id.submitButton).performClick();
        assertTrue(String.valueOf(((com.google.android.material.textfield.TextInputLayout) reset.findViewById(R.id.inputConfirmPassword)).getError()).length() > 0);
        ((EditText) reset.findViewById(R.id.confirmPasswordEditText)).setText("newSecret7");
        reset.findViewById(R.id.submitButton).performClick();

        idleUntil("the stand-in to keep the new password", () -> stub.onb.passwordMatches(phone, "newSecret7"));
        assertFalse(stub.onb.passwordMatches(phone, "newSecret8"));
        assertFalse(forgot.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(otp).getResultCode());
    }
}
