package me.com.bravono.v2.ui.ride.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RatingBar;

import androidx.core.app.NotificationCompat;
import androidx.test.core.app.ApplicationProvider;

import com.github.davidmoten.geo.GeoHash;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonParser;

import java.time.Duration;
import java.util.List;

import me.com.bravono.JobTestSupport;
import me.com.bravono.R;
import me.com.bravono.infrastructure.network.response.customer.LoginResponse;
import me.com.bravono.infrastructure.service.google.MyFcmListenerService;
import me.com.bravono.v3.ComposeNodes;
import me.com.bravono.v3.ridehistory.presentation.ui.RideHistoryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.PassengerBackendStub;

/**
 * The ride ends and is paid: the backend's payment push opens the passenger's rides, the finished
 * ride shows its receipt, and the rating sheet asks the passenger to rate the driver.
 */
@RunWith(RobolectricTestRunner.class)
public class RideEndRatingTest {

    @org.junit.BeforeClass
    public static void network() throws Exception {
        JobTestSupport.retrofitCallbacksOnMainThread();
    }

    @Test
    public void paymentPushLeadsToReceiptAndDriverRating() throws Exception {
        PassengerBackendStub stub = JobTestSupport.stub();
        // The rating goes to the fixed host feedback.api.example, with the area's key that the app keeps.
        stub.serveFixedHosts();
        LoginResponse login = JobTestSupport.signIn(stub, "0501234595");
        me.com.bravono.domain.managers.AreaManager.getInstance().fetchOrderConfigs(GeoHash.encodeHash(24.7136, 46.6753, 9), false);
        JobTestSupport.idleUntil("the area", () -> me.com.bravono.domain.managers.AreaManager.getInstance().getCurrentArea() != null);
        String ride = JobTestSupport.requestRide(stub, login.authToken, "Prince Sultan Road", "money", JobTestSupport.WHOLE_RIDE);
        List<String> updates = stub.pubNubHistory(PassengerBackendStub.rideChannel(ride));
        String driverName = JsonParser.parseString(updates.get(updates.size() - 1)).getAsJsonObject()
                .getAsJsonObject("driver").get("name").getAsString();

        RideHistoryActivity activity = openRidesFromReceiptPush(ride, "m-receipt");
        ComposeNodes.click(activity, "Prince Sultan Road");
        ComposeNodes.waitFor(activity, "Ride details");

        // The finished ride has no rating yet, so the rating sheet opens over its details.
        long end = System.currentTimeMillis() + 60_000;
        while (activity.getSupportFragmentManager().findFragmentByTag("rating_fragment") == null) {
            assertTrue("no rating sheet", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        View sheet = activity.getSupportFragmentManager().findFragmentByTag("rating_fragment").requireView();
        List<String> texts = JobTestSupport.texts(sheet);
        assertTrue("the sheet names the driver: " + texts, JobTestSupport.contains(texts, driverName));
        // Three stars ask why: the reasons are listed, and "Other" lets the rating be sent.
        ((RatingBar) sheet.findViewById(R.id.rating_bar)).setRating(3f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(!sheet.findViewById(R.id.action_button).isEnabled());
        androidx.recyclerview.widget.RecyclerView reasons = sheet.findViewById(R.id.recycler_view_2);
        assertEquals(2, reasons.getAdapter().getItemCount());
        reasons.scrollToPosition(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View other = withText(reasons, "Other");
        while (other.getParent() != reasons) {
            other = (View) other.getParent();
        }
        other.performClick();
        assertTrue(sheet.findViewById(R.id.action_button).isEnabled());
        // Five stars need no comment: the sheet says so and the passenger can send the rating.
        ((RatingBar) sheet.findViewById(R.id.rating_bar)).setRating(5f);
        texts = JobTestSupport.texts(sheet);
        assertTrue(texts.toString(), texts.contains(activity.getString(R.string.label_terrific_ratingText)));
        assertTrue(sheet.findViewById(R.id.action_button).isEnabled());
        // With a comment the passenger sends it: the ride and its driver get the stars, and the sheet closes.
        ((android.widget.EditText) sheet.findViewById(R.id.input_field)).setText("Smooth ride");
        sheet.findViewById(R.id.action_button).performClick();
        JobTestSupport.idleUntil("the sent rating", () -> stub.ride.ratingsOf(ride).size() == 2
                && activity.getSupportFragmentManager().findFragmentByTag("rating_fragment") == null);
        for (com.google.gson.JsonObject r : stub.ride.ratingsOf(ride)) {
            assertEquals(5, r.get("rating").getAsInt());
            assertEquals("Smooth ride", r.get("comment").getAsString());
        }
        assertEquals("driver", stub.ride.ratingsOf(ride).get(1).get("subject_type").getAsString());

        // The receipt under the paid amount lists the ride's subtotal.
        com.google.gson.JsonObject paid = me.com.bravono.v2.ui.ride.activities.ScheduleRideTest.get(stub, "ride/rideshistory?ride_id=" + ride,
                login.authToken).getAsJsonArray("rides_history").get(0).getAsJsonObject();
        me.com.bravono.infrastructure.service.utils.FareFormatter fares = me.com.bravono.infrastructure.service.utils.FareFormatter.getInstance();
        String sign = paid.getAsJsonObject("payment").get("currency_symbol").getAsString();
        ComposeNodes.click(activity, fares.formatWithLabel(paid.getAsJsonObject("payment").get("amount_due").getAsDouble(), sign));
        ComposeNodes.waitFor(activity, fares.formatWithLabel(paid.getAsJsonObject("ride_receipt").get("subtotal").getAsDouble(), sign));
    }

    /** The view in the tree that shows the text. */
    private static View withText(View v, String text) {
        if (v instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) v).getText())) {
            return v;
        }
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            View found = withText(((android.view.ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The payment push for the kept request's ride, tapped: the passenger's rides open with the ride listed. */
    public static RideHistoryActivity openRidesFromReceiptPush(String ride, String messageId) throws Exception {
        // The booking flow keeps the passenger's request (here, the service chosen).
        app.velverel.RideHailingRequest.Companion.load(false).setServiceType("economy");
        JobTestSupport.idleUntil("the kept request", () -> !"".equals(
                me.com.bravono.infrastructure.preferences.PreferenceStore.INSTANCE.getValueOrDefault("KEY_DATA_PERSIST", "")));

        // The payment confirmation push, with the ride's receipt.
        Application app = ApplicationProvider.getApplicationContext();
        RemoteMessage push = new RemoteMessage.Builder("passenger@fcm.googleapis.com")
                .setMessageId(messageId)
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
        RideHistoryActivity activity = Robolectric.buildActivity(RideHistoryActivity.class, opened).setup().get();
        ComposeNodes.waitFor(activity, "Prince Sultan Road");
        return activity;
    }
}
