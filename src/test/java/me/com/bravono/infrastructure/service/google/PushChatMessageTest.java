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
import com.google.gson.JsonParser;

import java.util.List;

import me.com.bravono.JobTestSupport;
import me.com.bravono.domain.managers.ActiveRideManager;
import me.com.bravono.infrastructure.preferences.AppPreferences;
import me.com.bravono.models.RideRequest;
import me.com.bravono.v2.common.model.Ride.RideDriver;
import me.com.bravono.v2.ui.chat.ChatV2Activity;
import me.com.bravono.v2.ui.ride.activities.HomeScreenStartTest;
import me.com.bravono.v2.ui.ride.activities.RideRequestFlowActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.PassengerBackendStub;
import stubs.backend.PassengerBackendStub.RideEvent;

/**
 * A driver has taken the customer's ride and writes in the chat while the app is away: the chat
 * push is shown, and tapping it opens the chat with that driver.
 */
@RunWith(RobolectricTestRunner.class)
public class PushChatMessageTest {

    @BeforeClass
    public static void network() throws Exception {
        JobTestSupport.retrofitCallbacksOnMainThread();
        PassengerBackendStub.shared().serveFixedHosts();
    }

    @Test
    public void chatPushOpensTheChatWithTheDriver() throws Exception {
        PassengerBackendStub stub = JobTestSupport.stub();
        String token = JobTestSupport.signIn(stub, "0501234591").authToken;
        String ride = JobTestSupport.requestRide(stub, token, "Tahlia Street", "cash", RideEvent.DRIVER_ACCEPTED);
        List<String> updates = stub.pubNubHistory(PassengerBackendStub.rideChannel(ride));
        String driver = JsonParser.parseString(updates.get(updates.size() - 1)).getAsJsonObject()
                .getAsJsonObject("driver").get("name").getAsString();

        // The app starts at home, which checks the session and loads the rides in progress.
        HomeScreenStartTest.openHome(stub, "0501234591");
        HomeScreenStartTest.runUntil("home to know the ride and its driver", () -> {
            RideRequest stored = AppPreferences.getRideRequest();
            return ride.equals(ActiveRideManager.Companion.getInstance().getRideId())
                    && stored != null && stored.driver != null;
        });

        RemoteMessage push = new RemoteMessage.Builder("passenger@fcm.googleapis.com")
                .setMessageId("m-4")
                .setData(JobTestSupport.map(
                        "key", "JS_CHAT_MESSAGE",
                        "message", "{\"title\":\"Message from your driver\",\"body\":\"I am at the main gate\"}",
                        "extra", "{\"ride_id\":\"" + ride + "\"}"))
                .build();
        Robolectric.buildService(MyFcmListenerService.class).create().get().onMessageReceived(push);

        Application app = ApplicationProvider.getApplicationContext();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = null;
        for (Notification n : shadowOf(manager).getAllNotifications()) {
            if ("I am at the main gate".equals(String.valueOf(n.extras.getCharSequence(NotificationCompat.EXTRA_TEXT)))) {
                shown = n;
            }
        }
        assertNotNull("no notification saying \"I am at the main gate\"", shown);

        while (shadowOf(app).getNextStartedActivity() != null) {
            // what home started before the tap
        }
        shown.contentIntent.send();
        Intent tapped = shadowOf(app).getNextStartedActivity();
        assertEquals(RideRequestFlowActivity.class.getName(), tapped.getComponent().getClassName());
        Robolectric.buildActivity(RideRequestFlowActivity.class, tapped).setup();

        // Home opens the chat once it has loaded the rides in progress.
        Intent[] opened = new Intent[1];
        HomeScreenStartTest.runUntil("the tap to open a screen", () -> (opened[0] = shadowOf(app).getNextStartedActivity()) != null);
        Intent chat = opened[0];
        assertEquals(ChatV2Activity.class.getName(), chat.getComponent().getClassName());
        assertEquals(ride, chat.getStringExtra(ChatV2Activity.Companion.getRIDE_ID_EXTRA()));
        assertEquals(driver, ((RideDriver) chat.getParcelableExtra(ChatV2Activity.Companion.getDRIVER_EXTRA())).getName());
    }
}
