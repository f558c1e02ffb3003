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
import com.google.gson.JsonObject;

import app.navigation.DarbNavigation;
import me.com.bravono.JobTestSupport;
import me.com.bravono.domain.managers.SessionManager;
import me.com.bravono.infrastructure.network.response.customer.LoginResponse;
import me.com.bravono.infrastructure.preferences.AppPreferences;
import me.com.bravono.infrastructure.service.utils.core.GsonUtils;
import me.com.bravono.models.Customer;
import me.com.bravono.onboarding.ui.splash.SplashActivity;
import me.com.bravono.v2.ui.ride.activities.RideRequestFlowActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.PassengerBackendStub;

/**
 * A push that carries a link ("deep_link") is shown, and tapping it starts the app at its launcher
 * with the link, which the launcher keeps as the route for the screen it opens next.
 */
@RunWith(RobolectricTestRunner.class)
public class PushDeepLinkThroughSplashTest {

    @Test
    public void linkPushOpensTheAppThroughSplash() throws Exception {
        PassengerBackendStub stub = JobTestSupport.stub();
        Application app = ApplicationProvider.getApplicationContext();
        // A customer with a name signs in (the sign-in of JobTestSupport, with the name given).
        String temp = JobTestSupport.call(stub, "POST", "customer/temporary/session", null,
                JobTestSupport.map("phone", "0509988776", "region_code", "SA")).get("temporary_token").getAsString();
        JobTestSupport.call(stub, "POST", "jc-service/api/v2/send", temp, JobTestSupport.map("temporary_token", temp));
        JobTestSupport.call(stub, "POST", "jc-service/api/v2/verify", temp,
                JobTestSupport.map("temporary_token", temp, "otp", stub.lastOtpFor("0509988776")));
        JsonObject loginJson = JobTestSupport.call(stub, "POST", "customer/create-session", temp,
                JobTestSupport.map("temporary_token", temp, "name", "Sara"));
        LoginResponse login = GsonUtils.fromJsonClass(loginJson.toString(), LoginResponse.class);
        AppPreferences.saveAuthTokens(login);
        SessionManager.getInstance().onCustomerLoggedIn(app, new Customer(login.customer));

        RemoteMessage push = new RemoteMessage.Builder("passenger@fcm.googleapis.com")
                .setMessageId("m-2")
                .setData(JobTestSupport.map(
                        "deep_link", "rideapp://wallet",
                        "message", "{\"title\":\"Top up\",\"body\":\"Add money to your wallet\"}"))
                .build();
        Robolectric.buildService(MyFcmListenerService.class).create().get().onMessageReceived(push);

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = null;
        for (Notification n : shadowOf(manager).getAllNotifications()) {
            if ("Top up".equals(String.valueOf(n.extras.getCharSequence(NotificationCompat.EXTRA_TITLE)))) {
                shown = n;
            }
        }
        assertNotNull("no notification titled \"Top up\"", shown);

        // The user taps it: the launcher opens with the link.
        shown.contentIntent.send();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("rideapp://wallet", String.valueOf(opened.getData()));

        JobTestSupport.bindLocationService();
        shadowOf(app).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(24.7136);
        fix.setLongitude(46.6753);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        Robolectric.buildActivity(SplashActivity.class, opened).setup();

        // The launcher keeps the link's route and, the customer being signed in, opens home.
        Intent[] next = new Intent[1];
        JobTestSupport.idleUntil("the splash to open the next screen",
                () -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals("/wallet", DarbNavigation.INSTANCE.getNavigationModel().getRoute());
        assertEquals(RideRequestFlowActivity.class.getName(), next[0].getComponent().getClassName());
    }
}
