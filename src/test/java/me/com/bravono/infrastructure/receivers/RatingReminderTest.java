package me.com.bravono.infrastructure.receivers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.RatingBar;

import androidx.test.core.app.ApplicationProvider;

import com.github.davidmoten.geo.GeoHash;

import java.time.Duration;

import me.com.bravono.JobTestSupport;
import me.com.bravono.R;
import me.com.bravono.domain.managers.AreaManager;
import me.com.bravono.infrastructure.preferences.AppPreferences;
import me.com.bravono.v3.ComposeNodes;
import me.com.bravono.v3.ridehistory.presentation.ui.RideHistoryActivity;
import me.com.bravono.v3.ridehistory.presentation.ui.components.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import stubs.backend.PassengerBackendStub;

/**
 * Five stars for a finished ride set the reminder to rate the app; two hours later its alarm
 * shows the reminder, and a tap on it opens the app's store page.
 */
@RunWith(RobolectricTestRunner.class)
public class RatingReminderTest {

    @org.junit.BeforeClass
    public static void network() throws Exception {
        JobTestSupport.retrofitCallbacksOnMainThread();
    }

    @Test
    public void fiveStarRideRemindsToRateTheApp() throws Exception {
        PassengerBackendStub stub = JobTestSupport.stub().serveFixedHosts();
        String token = JobTestSupport.signIn(stub, "0501234701").authToken;
        // The rating carries the area's key, as the app keeps it after the start.
        AreaManager.getInstance().fetchOrderConfigs(GeoHash.encodeHash(24.7136, 46.6753, 9), false);
        JobTestSupport.idleUntil("the area", () -> AreaManager.getInstance().getCurrentArea() != null);
        String ride = JobTestSupport.requestRide(stub, token, "Prince Sultan Road", "money", JobTestSupport.WHOLE_RIDE);

        // The passenger opens "My rides" from the side menu, picks the ride and gives five stars.
        Application app = ApplicationProvider.getApplicationContext();
        Intent myRides = ComposeNodes.startedFrom(a ->
                RideHistoryActivity.start(a, null, Screen.RideHistoryScreen.INSTANCE.getRoute(), false));
        JobTestSupport.bindLocationService();
        RideHistoryActivity activity = Robolectric.buildActivity(RideHistoryActivity.class, myRides).setup().get();
        ComposeNodes.click(activity, "Prince Sultan Road");
        long end = System.currentTimeMillis() + 60_000;
        while (activity.getSupportFragmentManager().findFragmentByTag("rating_fragment") == null) {
            assertTrue("no rating sheet", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        View sheet = activity.getSupportFragmentManager().findFragmentByTag("rating_fragment").requireView();
        ((RatingBar) sheet.findViewById(R.id.rating_bar)).setRating(5f);
        sheet.findViewById(R.id.action_button).performClick();
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        JobTestSupport.idleUntil("the reminder's alarm", () -> shadowOf(alarms).peekNextScheduledAlarm() != null);
        assertEquals(5, stub.ride.ratingsOf(ride).get(0).get("rating").getAsInt());

        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        assertEquals(AlarmManager.ELAPSED_REALTIME, alarm.getType());
        assertTrue(alarm.getTriggerAtMs() - SystemClock.elapsedRealtime() > Duration.ofMinutes(119).toMillis());
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        Notification reminder = null;
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification n : shadowOf(manager).getAllNotifications()) {
            if (app.getString(R.string.rating_reminder_message).equals(
                    String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)))) {
                reminder = n;
            }
        }
        assertNotNull("no reminder shown", reminder);

        while (shadowOf(app).getNextStartedActivity() != null) {
            // the screens that the rating itself opened
        }
        reminder.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=" + app.getPackageName(), store.getDataString());
        assertTrue(AppPreferences.isAppRated());
    }
}
