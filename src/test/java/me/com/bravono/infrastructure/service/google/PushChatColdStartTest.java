package me.com.bravono.infrastructure.service.google;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import androidx.core.app.NotificationCompat;
import androidx.test.core.app.ApplicationProvider;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonParser;

import java.time.Duration;
import java.util.List;

import me.com.bravono.JobTestSupport;
import me.com.bravono.onboarding.ui.splash.SplashActivity;
import me.com.bravono.v2.common.model.Ride.RideDriver;
import me.com.bravono.v2.ui.chat.ChatV2Activity;
import me.com.bravono.v2.ui.ride.activities.HomeScreenStartTest;
import me.com.bravono.v2.ui.ride.activities.RideRequestFlowActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import stubs.backend.PassengerBackendStub;
import stubs.backend.PassengerBackendStub.RideEvent;

/**
 * The driver writes in the chat while the app is not running: tapping the chat push starts the
 * app at home, which opens the chat with that driver once it has loaded the rides in progress.
 */
@RunWith(RobolectricTestRunner.class)
public class PushChatColdStartTest {

    @BeforeClass
    public static void network() throws Exception {
        JobTestSupport.retrofitCallbacksOnMainThread();
        PassengerBackendStub.shared().serveFixedHosts();
    }

    @Test
    public void chatPushTappedOnColdStartOpensTheChat() throws Exception {
        PassengerBackendStub stub = JobTestSupport.stub();
        Application app = ApplicationProvider.getApplicationContext();
        // The app's last run, before the ride: the launcher found the customer's area (which the
        // app keeps) and the customer left.
        String token = JobTestSupport.signIn(stub, "0501234592").authToken;
        JobTestSupport.bindLocationService();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(24.7136);
        fix.setLongitude(46.6753);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        Robolectric.buildActivity(SplashActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        JobTestSupport.idleUntil("the launcher to open the next screen", () -> shadowOf(app).getNextStartedActivity() != null);

        String ride = JobTestSupport.requestRide(stub, token, "Tahlia Street", "cash", RideEvent.DRIVER_ACCEPTED);
        List<String> updates = stub.pubNubHistory(PassengerBackendStub.rideChannel(ride));
        String driver = JsonParser.parseString(updates.get(updates.size() - 1)).getAsJsonObject()
                .getAsJsonObject("driver").get("name").getAsString();

        RemoteMessage push = new RemoteMessage.Builder("passenger@fcm.googleapis.com")
                .setMessageId("m-5")
                .setData(JobTestSupport.map(
                        "key", "JS_CHAT_MESSAGE",
                        "message", "{\"title\":\"Message from your driver\",\"body\":\"I am outside\"}",
                        "extra", "{\"ride_id\":\"" + ride + "\"}"))
                .build();
        Robolectric.buildService(MyFcmListenerService.class).create().get().onMessageReceived(push);

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = null;
        for (Notification n : shadowOf(manager).getAllNotifications()) {
            if ("I am outside".equals(String.valueOf(n.extras.getCharSequence(NotificationCompat.EXTRA_TEXT)))) {
                shown = n;
            }
        }
        assertNotNull("no notification saying \"I am outside\"", shown);

        shown.contentIntent.send();
        Intent tapped = shadowOf(app).getNextStartedActivity();
        assertEquals(RideRequestFlowActivity.class.getName(), tapped.getComponent().getClassName());
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        Robolectric.buildActivity(RideRequestFlowActivity.class, tapped).setup();

        Intent[] chat = new Intent[1];
        HomeScreenStartTest.runUntil("the chat to open", () -> {
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && ChatV2Activity.class.getName().equals(next.getComponent() == null ? null : next.getComponent().getClassName())) {
                chat[0] = next;
            }
            return chat[0] != null;
        });
        assertEquals(ride, chat[0].getStringExtra(ChatV2Activity.Companion.getRIDE_ID_EXTRA()));
        assertEquals(driver, ((RideDriver) chat[0].getParcelableExtra(ChatV2Activity.Companion.getDRIVER_EXTRA())).getName());
    }
}
