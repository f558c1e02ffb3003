package me.com.bravono.v2.ui.account;

import static me.com.bravono.JobTestSupport.bindLocationService;
import static me.com.bravono.JobTestSupport.call;
import static me.com.bravono.JobTestSupport.idleUntil;
import static me.com.bravono.JobTestSupport.map;
import static me.com.bravono.JobTestSupport.stub;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.EditText;
import java.util.List;
import me.com.bravono.R;
import me.com.bravono.v2.common.dialogs.AlertDialogFragment;
import me.com.bravono.v2.ui.account.activities.ForgotPasswordActivity;
import me.com.bravono.v3.ComposeNodes;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import stubs.backend.PassengerBackendStub;

/** A customer who forgot the password asks for a reset link by email. */
@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordByEmailTest {

    @Test
    public void emailOfTheAccountGetsAResetLink() throws Exception {
        PassengerBackendStub stub = stub();
        bindLocationService();
        String phone = "+966505550005";
        String temp = call(stub, "POST", "customer/temporary/session", null, map("phone", phone, "region_code", "SA"))
                .get("temporary_token").getAsString();
        call(stub, "POST", "jc-service/api/v2/send", temp, map("temporary_token", temp));
        call(stub, "POST", "jc-service/api/v2/verify", temp, map("temporary_token", temp, "otp", stub.lastOtpFor(phone)));
        call(stub, "POST", "customer/create-session", temp,
                map("temporary_token", temp, "name", "Lina Fahad", "email", "lina@example.com"));

        Intent intent = ComposeNodes.startedFrom(h -> ForgotPasswordActivity.launch(h, "", 2));
        ForgotPasswordActivity forgot = Robolectric.buildActivity(ForgotPasswordActivity.class, intent).setup().get();
        ((EditText) forgot.findViewById(R.id.editEmailOrPhoneNumber)).setText("lina@example.com ");
        forgot.findViewById(R.id.continueButton).performClick();

        idleUntil("the confirmation dialog", () -> forgot.getSupportFragmentManager().findFragmentByTag("dialog") instanceof AlertDialogFragment);
        assertEquals(List.of("lina@example.com"), stub.onb.resetRequests());
        assertNull(Shadows.shadowOf(forgot).getNextStartedActivity());
    }
}
