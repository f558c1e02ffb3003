package me.com.bravono.v3.ridehistory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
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
import me.com.bravono.infrastructure.network.response.customer.LoginResponse;
import me.com.bravono.infrastructure.service.google.MyFcmListenerService;
import me.com.bravono.v2.ui.ride.activities.RideRequestFlowActivity;
import me.com.bravono.v3.ComposeNodes;
import me.com.bravono.v3.ridehistory.presentation.ui.RideHistoryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.PassengerBackendStub;

/** The rides screen opened from the payment push: back opens the home screen and leaves the rides screen. */
@RunWith(RobolectricTestRunner.class)
public class RideHistoryBackFromPushTest {

    @org.junit.BeforeClass
    public static void network() throws Exception {
        JobTestSupport.retrofitCallbacksOnMainThread();
    }

    @Test
    public void backFromThePushOpenedRidesLeavesThem() throws Exception {
        PassengerBackendStub stub = JobTestSupport.stub();
        LoginResponse login = JobTestSupport.signIn(stub, "0501234597");
        String ride = JobTestSupport.requestRide(stub, login.authToken, "Prince Sultan Road", "money", JobTestSupport.WHOLE_RIDE);
        app.velverel.RideHailingRequest.Companion.load(false).setServiceType("economy");
        JobTestSupport.idleUntil("the kept request", () -> !"".equals(
                me.com.bravono.infrastructure.preferences.PreferenceStore.INSTANCE.getValueOrDefault("KEY_DATA_PERSIST", "")));

        Application app = ApplicationProvider.getApplicationContext();
        RemoteMessage push = new RemoteMessage.Builder("passenger@fcm.googleapis.com")
                .setMessageId("m-receipt-back")
                .setData(JobTestSupport.map(
                        "key", "PushPaymentConfirmation",
                        "message", "{\"title\":\"Thanks for riding\",\"body\":\"Your receipt is ready\"}",
                        "extra", "{\"ride_id\":\"" + ride + "\"}"))
                .build();
        Robolectric.buildService(MyFcmListenerService.class).create().get().onMessageReceived(push);
        Notification shown = null;
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification n : shadowOf(manager).getAllNotifications()) {
            if ("Thanks for riding".equals(String.valueOf(n.extras.getCharSequence(NotificationCompat.EXTRA_TITLE)))) {
                shown = n;
            }
        }
        assertNotNull("no receipt notification", shown);
        shown.contentIntent.send();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(RideHistoryActivity.class.getName(), opened.getComponent().getClassName());

        JobTestSupport.bindLocationService();
        RideHistoryActivity rides = Robolectric.buildActivity(RideHistoryActivity.class, opened).setup().get();
        ComposeNodes.waitFor(rides, "Prince Sultan Road");
        rides.getOnBackPressedDispatcher().onBackPressed();
        Intent next = shadowOf(rides).getNextStartedActivity();
        assertEquals(RideRequestFlowActivity.class.getName(), next.getComponent().getClassName());
        assertTrue("the rides screen stays under the home screen", rides.isFinishing());
    }
}
