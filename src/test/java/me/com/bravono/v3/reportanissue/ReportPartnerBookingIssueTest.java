package me.com.bravono.v3.reportanissue;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.google.gson.Gson;

import app.geo.paging.TenantHistoryItem;

import java.util.Map;

import me.com.bravono.JobTestSupport;
import me.com.bravono.infrastructure.network.response.customer.LoginResponse;
import me.com.bravono.infrastructure.network.response.helpcenter.Items;
import me.com.bravono.v3.helpcenter.HelpScreens;
import me.com.bravono.v3.helpcenter.presentation.ui.HelpCenterV3Activity;
import me.com.bravono.v3.reportanissue.presentation.ui.ReportAnIssueActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import stubs.backend.PassengerBackendStub;

/** An issue about a partner's (limousine) booking reaches the support desk with the booking it is about. */
@RunWith(RobolectricTestRunner.class)
public class ReportPartnerBookingIssueTest {

    @Test
    public void partnerBookingIssueCarriesItsBooking() throws Exception {
        ShadowChoreographer.setPaused(true);
        PassengerBackendStub stub = JobTestSupport.stub();
        LoginResponse login = JobTestSupport.signIn(stub, "0501239876");
        Application app = ApplicationProvider.getApplicationContext();
        HelpCenterV3Activity help = Robolectric.buildActivity(HelpCenterV3Activity.class,
                new Intent(app, HelpCenterV3Activity.class)).setup().get();
        JobTestSupport.idleUntil("the help topics", () -> help.getViewModel().getHelpCenterResponseFlow().getValue() != null);
        // The topic that LimousineActivity.getHelpCenter opens: the "ride" child of the "main_screen" group.
        Items rideTopic = null;
        for (Items group : help.getViewModel().getHelpCenterResponseFlow().getValue().getListItems()) {
            if (rideTopic == null && group.getType().startsWith("main_screen")) {
                for (Items topic : group.getListItems()) {
                    if (rideTopic == null && topic.getType().startsWith("ride")) {
                        rideTopic = topic;
                    }
                }
            }
        }
        Items topic = rideTopic;
        // The booking as the partner's page hands it to LimousineActivity (its TENANT extra).
        TenantHistoryItem booking = new Gson().fromJson("{\"id\":41,\"tenant_id\":7,\"partner_id\":3,"
                + "\"partner_booking_id\":\"LMS-1001\",\"booking_category\":\"limousine\",\"zalnevia_pay_id\":\"pay-77\","
                + "\"booking_status\":\"confirmed\"}", TenantHistoryItem.class);
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        ReportAnIssueActivity.Companion.start(host, topic, null, "confirmed", false, false, booking);
        ReportAnIssueActivity screen = Robolectric.buildActivity(ReportAnIssueActivity.class,
                HelpScreens.nextStarted(host)).setup().get();

        HelpScreens.tap(screen, "Fare and payment");
        HelpScreens.tap(screen, "I was charged the wrong fare");
        HelpScreens.tap(screen, "Write to us");
        HelpScreens.type(screen, "The limousine fare was higher than quoted.");
        HelpScreens.waitFor(screen, "42/500");
        // The Send button ignores taps for a second (real time) after the last one.
        Thread.sleep(1100);
        HelpScreens.tap(screen, "Send");
        String customer = login.customer.customerId;
        JobTestSupport.idleUntil("the ticket to open", () -> !stub.supportTickets(customer).isEmpty());
        Map<String, String> sent = stub.supportTickets(customer).get(0).partnerBooking;
        assertEquals(JobTestSupport.map("tenant_id", "7", "booking_id", "41", "partner_booking_id", "LMS-1001",
                "partner_pay_id", "pay-77"), sent);
    }
}
