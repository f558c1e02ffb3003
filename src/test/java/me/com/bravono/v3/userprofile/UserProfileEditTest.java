package me.com.bravono.v3.userprofile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;


import com.google.gson.JsonObject;

import app.userprofile.UserProfileEvent;
import me.com.bravono.JobTestSupport;
import me.com.bravono.v3.ComposeNodes;
import me.com.bravono.infrastructure.network.response.customer.LoginResponse;
import me.com.bravono.v3.userprofile.presentation.ui.UserProfileActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.PassengerBackendStub;

/** A signed-in customer opens the profile from the side menu's header, sees the rows of its fields, changes name and email, and sees them kept. */
@RunWith(RobolectricTestRunner.class)
public class UserProfileEditTest {

    @Test(timeout = 120_000)
    public void editNameAndEmail() throws Exception {
        PassengerBackendStub stub = JobTestSupport.stub();
        JobTestSupport.bindLocationService();
        LoginResponse login = JobTestSupport.signIn(stub, "0501234569");

        // The side menu's header opens the profile this way.
        Intent intent = ComposeNodes.startedFrom(h -> UserProfileActivity.start(h, false));
        UserProfileActivity activity = Robolectric.buildActivity(UserProfileActivity.class, intent).setup().get();
        // The rows show the customer's fields once the profile settings are loaded.
        ComposeNodes.waitFor(activity, login.customer.phone);

        // The name field's confirm button, then the email field's, as the detail screen sends them.
        activity.getViewModel().onAction(new UserProfileEvent.OnUserProfilePrimaryButtonClicked("name", "Sara Ahmed"));
        JobTestSupport.waitForText(activity, "Sara Ahmed");
        activity.getViewModel().onAction(new UserProfileEvent.OnUserProfilePrimaryButtonClicked("email", "sara@example.com"));
        JobTestSupport.waitForText(activity, "sara@example.com");

        // The stand-in keeps them.
        JsonObject customer = JobTestSupport.call(stub, "PUT", "customer/properties", login.authToken, JobTestSupport.map());
        assertEquals("Sara Ahmed", customer.get("name").getAsString());
        assertEquals("sara@example.com", customer.get("email").getAsString());
    }
}
