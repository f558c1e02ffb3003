package me.com.bravono.infrastructure.service.google;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;
import androidx.test.core.app.ApplicationProvider;

import com.google.firebase.messaging.RemoteMessage;

import me.com.bravono.JobTestSupport;
import me.com.bravono.v2.ui.inbox.activity.InboxActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.PassengerBackendStub;

/**
 * A signed-in customer gets a promotion push from the backend: the app shows its notification,
 * keeps the message in the inbox, and tapping the notification opens the inbox with it. A
 * CleverTap campaign push is shown too, and each notification's channel exists.
 */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationInboxTest {

    @Test
    public void promotionPushShowsNotificationAndOpensInbox() throws Exception {
        PassengerBackendStub stub = JobTestSupport.stub();
        JobTestSupport.signIn(stub, "0507654321");
        Application app = ApplicationProvider.getApplicationContext();

        // The message as Firebase hands it to the app's messaging service.
        RemoteMessage push = new RemoteMessage.Builder("passenger@fcm.googleapis.com")
                .setMessageId("m-1")
                .setData(JobTestSupport.map(
                        "key", "PushPromotionForUserMessage",
                        "message", "{\"title\":\"Weekend offer\",\"body\":\"20% off your next ride\"}",
                        "trackingId", "promo-42"))
                .build();
        MyFcmListenerService service = Robolectric.buildService(MyFcmListenerService.class).create().get();
        service.onMessageReceived(push);

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = null;
        for (Notification n : shadowOf(manager).getAllNotifications()) {
            if ("Weekend offer".equals(String.valueOf(n.extras.getCharSequence(NotificationCompat.EXTRA_TITLE)))) {
                shown = n;
            }
        }
        assertNotNull("no notification titled \"Weekend offer\": " + shadowOf(manager).getAllNotifications(), shown);
        assertEquals("20% off your next ride", String.valueOf(shown.extras.getCharSequence(NotificationCompat.EXTRA_TEXT)));

        // The user taps it.
        shown.contentIntent.send();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(InboxActivity.class.getName(), opened.getComponent().getClassName());

        JobTestSupport.bindLocationService();
        InboxActivity inbox = Robolectric.buildActivity(InboxActivity.class, opened).setup().get();
        JobTestSupport.waitForText(inbox, "20% off your next ride");

        // A CleverTap campaign push too; a phone shows no notification whose channel does not exist.
        service.onMessageReceived(new RemoteMessage.Builder("passenger@fcm.googleapis.com")
                .setMessageId("m-3")
                .setData(JobTestSupport.map("wzrk_pn", "true", "wzrk_id", "ct-9", "nt", "Ramadan rides", "nm", "Ride more this month"))
                .build());
        JobTestSupport.idleUntil("the campaign and the channel of each notification", () -> {
            boolean campaign = false;
            for (Notification n : shadowOf(manager).getAllNotifications()) {
                if (manager.getNotificationChannel(n.getChannelId()) == null) return false;
                campaign |= "Ramadan rides".equals(String.valueOf(n.extras.getCharSequence(NotificationCompat.EXTRA_TITLE)));
            }
            return campaign;
        });
    }
}
