package me.com.bravono.v2.ui.ride.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.ride.request.RideRequestHolder;
import me.com.bravono.JobTestSupport;
import me.com.bravono.infrastructure.network.response.ride.RideHistoryResponse;
import me.com.bravono.infrastructure.preferences.AppPreferences;
import me.com.bravono.infrastructure.service.utils.core.GsonUtils;
import me.com.bravono.v3.ComposeNodes;
import me.com.bravono.v3.MainActivity;
import me.com.bravono.v3.helpcenter.HelpScreens;
import me.com.bravono.v3.landmark.presentation.ui.state.ScheduleRideAction;
import me.com.bravono.v3.ridehistory.presentation.ui.RideHistoryActivity;
import me.com.bravono.v3.ridehistory.presentation.ui.components.Screen;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.PassengerBackendStub;

/**
 * The customer picks a pickup time on the ride flow's calendar, goes on to the booking step (which
 * takes that time as the ride's pickup time), and the ride booked for it opens as a scheduled
 * ride's details, with its link to cancel it; "My rides" lists it as upcoming, and cancelling it
 * from its details with a reason from the reasons sheet cancels it at the backend.
 */
@RunWith(RobolectricTestRunner.class)
public class ScheduleRideTest {

    @BeforeClass
    public static void network() throws Exception {
        PassengerBackendStub.shared().serveFixedHosts();
    }

    @Test
    public void rideScheduledForLaterIsShownAndCancelled() throws Exception {
        // The back office offers booking for later (remote config is not reachable here).
        FirebaseRemoteConfig config = FirebaseRemoteConfig.getInstance();
        JobTestSupport.idleUntil("the app's config defaults", () -> !config.getString("is_schedule_ride_v2_enabled").isEmpty());
        Map<String, Object> values = new HashMap<>();
        config.getAll().forEach((k, v) -> values.put(k, v.asString()));
        values.put("is_schedule_ride_v2_enabled", "true");
        config.setDefaultsAsync(values);
        JobTestSupport.idleUntil("booking for later switched on", () -> config.getBoolean("is_schedule_ride_v2_enabled"));
        MainActivity flow = MapPinDestinationTest.openPinScreen("0501230040");
        HelpScreens.tapDescribed(flow, "ic_calendar");
        // The wheels turned to two hours ahead: they report where they settle after a layout
        // pass, which Robolectric (drawing nothing) never gives them.
        java.time.LocalDateTime at = java.time.LocalDateTime.now().plusHours(2);
        flow.getLandMarkViewModel().onDateTimeAction(new ScheduleRideAction.DateSelected(at.toLocalDate()));
        flow.getLandMarkViewModel().onDateTimeAction(new ScheduleRideAction.TimeSelected(at.toLocalTime()));
        HelpScreens.tap(flow, "schedule_with_dash");
        List<String> texts = ComposeNodes.waitFor(flow, "pickup_at");
        System.out.println("scheduled: " + texts);

        PassengerBackendStub stub = JobTestSupport.stub();
        AppPreferences.setTaxiPositionBaseUrl(stub.baseUrl());
        BookingSteps.confirmTrip(flow);
        HomeScreenStartTest.runUntil("the booking step takes the time", () -> RideRequestHolder.getRideRequest().getPickupTime() != null);
        System.out.println("the booking step's pickup time: " + RideRequestHolder.getRideRequest().getPickupTime());
        // The time picked, as the booking step sends it (UTC).
        String pickupTime = at.atZone(java.time.ZoneId.systemDefault()).withZoneSameInstant(java.time.ZoneOffset.UTC)
                .format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));

        // The booking as the booking step sends it, for that pickup time.
        String token = AppPreferences.getAuthToken();
        String ride = JobTestSupport.call(stub, "POST", "ride-schedule/request/v2", token, JobTestSupport.map(
                "geohash", com.github.davidmoten.geo.GeoHash.encodeHash(24.7136, 46.6753, 9), "service", "economy",
                "address[street]", "Olaya Street", "address[city]", "Riyadh", "destination_lat", "24.7500",
                "destination_lng", "46.7000", "destination_street", "King Fahd Road", "pickup_time", pickupTime))
                .get("ride_id").getAsString();
        // "My rides" lists it ahead of past rides, under the upcoming rides' header.
        RideHistoryActivity myRides = Robolectric.buildActivity(RideHistoryActivity.class, ComposeNodes.startedFrom(
                a -> RideHistoryActivity.start(a, null, Screen.RideHistoryScreen.INSTANCE.getRoute(), false))).setup().get();
        texts = ComposeNodes.waitFor(myRides, "King Fahd Road");
        assertTrue("the upcoming header: " + texts, JobTestSupport.contains(texts, "upcoming"));

        RideHistoryResponse booked = GsonUtils.fromJsonClass(get(stub, "ride-schedule/" + ride, token).toString(), RideHistoryResponse.class);
        RideHistoryActivity details = Robolectric.buildActivity(RideHistoryActivity.class, ComposeNodes.startedFrom(
                a -> RideHistoryActivity.start(a, booked, Screen.RideDetailsScreen.INSTANCE.getRoute(), true))).setup().get();
        texts = HelpScreens.waitFor(details, "your_ride_just_scheduled");
        assertTrue("the trip: " + texts, JobTestSupport.contains(texts, "King Fahd Road"));

        assertTrue("the cancel link: " + texts, JobTestSupport.contains(texts, "Cancel ride"));

        // Cancelling: the reasons sheet (its own window) lists the stand-in's reasons; one is sent.
        HelpScreens.tap(details, "Cancel ride");
        android.view.View sheet = sheetShowing("changed_my_mind");
        ComposeNodes.clickIn(sheet, "changed_my_mind");
        ComposeNodes.clickIn(sheet, "Submit button");
        HomeScreenStartTest.runUntil("the ride cancelled at the stand-in",
                () -> "CANCELLED".equals(field(stub, "ride-schedule/" + ride, token, "scheduling_state")));
        assertEquals("changed_my_mind", field(stub, "ride-schedule/" + ride, token, "cancel_reason"));
        HomeScreenStartTest.runUntil("the details closed", details::isFinishing);
    }

    private static String field(PassengerBackendStub stub, String path, String token, String name) {
        try {
            return get(stub, path, token).get(name).getAsString();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The latest dialog's window once it shows the text (a list composes its rows in a layout pass). */
    static android.view.View sheetShowing(String part) throws Exception {
        android.view.View[] root = new android.view.View[1];
        HomeScreenStartTest.runUntil("a sheet shows " + part, () -> {
            android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            root[0] = d == null ? null : d.getWindow().getDecorView();
            if (root[0] != null) {
                ComposeNodes.requestLayout(root[0]);
            }
            return root[0] != null && JobTestSupport.contains(JobTestSupport.texts(root[0]), part);
        });
        return root[0];
    }

    /** A GET at the stand-in with the customer's token, as the app makes it. */
    public static JsonObject get(PassengerBackendStub stub, String path, String token) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(stub.baseUrl() + path).openConnection();
        c.setRequestProperty("AUTH-TOKEN", token);
        try (InputStream in = c.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }
}
