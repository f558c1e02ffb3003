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
import me.com.bravono.domain.managers.ActiveRideManager;
import me.com.bravono.infrastructure.network.response.customer.LoginResponse;
import me.com.bravono.v2.ui.ride.activities.HomeScreenStartTest;
import me.com.bravono.v3.MainActivity;
import me.com.bravono.v3.landmark.presentation.ui.navigation.NavigationItem;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.PassengerBackendStub;
import stubs.backend.PassengerBackendStub.RideEvent;

/**
 * While the customer's ride is on, the backend pushes "the driver has arrived": the notification
 * is shown and tapping it opens the ride screen (post-acceptance) of that ride.
 */
@RunWith(RobolectricTestRunner.class)
public class PushRideStatusTest {

    @BeforeClass
    public static void network() throws Exception {
        PassengerBackendStub.shared().serveFixedHosts();
    }

    @Test
    public void driverArrivedPushOpensTheRide() throws Exception {
        PassengerBackendStub stub = JobTestSupport.stub();
        LoginResponse login = JobTestSupport.signIn(stub, "0503344556");
        Application app = ApplicationProvider.getApplicationContext();
        String ride = JobTestSupport.requestRide(stub, login.authToken, "King Fahd Road", "cash", RideEvent.DRIVER_ACCEPTED);
        stub.advanceRide(ride, RideEvent.DRIVER_ARRIVED);
        // The app starts at home, which loads the customer's rides in progress.
        HomeScreenStartTest.openHome(stub, "0503344556");
        HomeScreenStartTest.runUntil("the active ride", () -> ride.equals(ActiveRideManager.Companion.getInstance().getRideId()));
        while (shadowOf(app).getNextStartedActivity() != null) {
            // what home started before the push
        }

        RemoteMessage push = new RemoteMessage.Builder("passenger@fcm.googleapis.com")
                .setMessageId("m-3")
                .setData(JobTestSupport.map(
                        "key", "PushTaxiArrivedCommandMessage",
                        "message", "{\"title\":\"Your driver has arrived\",\"body\":\"Meet your driver at Olaya Street\"}",
                        "trackingId", "ride-" + ride))
                .build();
        Robolectric.buildService(MyFcmListenerService.class).create().get().onMessageReceived(push);

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = null;
        for (Notification n : shadowOf(manager).getAllNotifications()) {
            if ("Your driver has arrived".equals(String.valueOf(n.extras.getCharSequence(NotificationCompat.EXTRA_TITLE)))) {
                shown = n;
            }
        }
        assertNotNull("no notification titled \"Your driver has arrived\"", shown);

        shown.contentIntent.send();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(ride, opened.getStringExtra("rideId"));
        assertEquals(NavigationItem.PostAcceptance.INSTANCE.getRoute(), opened.getStringExtra("startDestination"));
    }
}
