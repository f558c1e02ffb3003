package me.com.bravono.v3.helpcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import me.com.bravono.JobTestSupport;
import me.com.bravono.infrastructure.network.response.customer.LoginResponse;
import me.com.bravono.v3.helpcenter.presentation.ui.HelpCenterV3Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import stubs.backend.PassengerBackendStub;

/** The user opens the support inbox from the help centre, reads a solved ticket's replies and rates the answer. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SupportInboxTicketTest {

    @Test
    public void solvedTicketIsReadAndRated() throws Exception {
        PassengerBackendStub stub = JobTestSupport.stub();
        LoginResponse login = JobTestSupport.signIn(stub, "0551112233");
        String customer = login.customer.customerId;
        String zendeskId = JobTestSupport.call(stub, "POST", "contact-us/v2", login.authToken, JobTestSupport.map(
                "reason", "My card was charged twice.", "screen_name", "I was charged the wrong fare"))
                .get("zendesk_id").getAsString();
        stub.supportAgentReplies(customer, zendeskId, "We have refunded the second charge.", true);

        Application app = ApplicationProvider.getApplicationContext();
        HelpCenterV3Activity help = Robolectric.buildActivity(HelpCenterV3Activity.class,
                new Intent(app, HelpCenterV3Activity.class)).setup().get();
        HelpScreens.tap(help, "INBOX");
        HelpScreens.tap(help, "I was charged the wrong fare");

        HelpScreens.waitFor(help, "My card was charged twice.");
        HelpScreens.waitFor(help, "We have refunded the second charge.");
        JobTestSupport.saveScreen(help, "support-ticket");

        // The ticket is solved, so the chat offers to rate the answer.
        // No star picked, no rating to send: the sheet offers no submit button yet.
        assertFalse(JobTestSupport.contains(HelpScreens.waitFor(help, "Rate your experience"), "Submit"));
        HelpScreens.tapDescribed(help, "5");
        HelpScreens.tap(help, "Submit");
        JobTestSupport.idleUntil("the rating to reach the support desk",
                () -> stub.supportTickets(customer).get(0).rating != null);
        assertEquals(Integer.valueOf(5), stub.supportTickets(customer).get(0).rating);
    }
}
