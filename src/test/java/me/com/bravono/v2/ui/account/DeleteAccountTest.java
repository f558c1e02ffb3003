package me.com.bravono.v2.ui.account;

import static me.com.bravono.JobTestSupport.bindLocationService;
import static me.com.bravono.JobTestSupport.idleUntil;
import static me.com.bravono.JobTestSupport.signIn;
import static me.com.bravono.JobTestSupport.stub;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import androidx.test.core.app.ApplicationProvider;
import me.com.bravono.R;
import me.com.bravono.infrastructure.repository.CustomerRepositoryImpl;
import me.com.bravono.v2.ui.account.activities.DeleteAccountActivity;
import me.com.bravono.v3.onboarding.ui.OnboardingActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import stubs.backend.PassengerBackendStub;

/** A signed-in customer deletes the account from the profile and is back at onboarding. */
@RunWith(RobolectricTestRunner.class)
public class DeleteAccountTest {

    @Test
    public void deleteFromProfileClosesTheAccountAndReturnsToOnboarding() throws Exception {
        PassengerBackendStub stub = stub();
        bindLocationService();
        Application app = ApplicationProvider.getApplicationContext();
        String phone = "+966503330003";
        signIn(stub, phone);

        // The profile's "delete account" opens the confirmation screen (UserProfileActivity's intent;
        // the profile screen itself does not render under the test yet).
        Intent confirm = new Intent(app, DeleteAccountActivity.class);

        // The confirmation screen: the user confirms the deletion.
        DeleteAccountActivity activity = Robolectric.buildActivity(DeleteAccountActivity.class, confirm).setup().get();
        // Its buttons say which one deletes and which one keeps the account.
        assertEquals("Delete account", ((android.widget.TextView) activity.findViewById(R.id.secondary_button)).getText().toString());
        assertEquals("Cancel", ((android.widget.TextView) activity.findViewById(R.id.primary_button)).getText().toString());
        activity.findViewById(R.id.secondary_button).performClick();

        idleUntil("onboarding to open", () -> shadowOf(app).peekNextStartedActivity() != null);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull(next.getComponent());
        assertEquals(OnboardingActivity.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(activity.isFinishing());
        assertTrue(stub.onb.isDeleted(phone));
        assertFalse(CustomerRepositoryImpl.getInstance().getCustomer().hasValidToken());
    }
}
