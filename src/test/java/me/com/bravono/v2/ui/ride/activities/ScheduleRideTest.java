package me.com.bravono.v2.ui.ride.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.compose.ui.semantics.AccessibilityAction;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsConfigurationKt;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import kotlin.jvm.functions.Function2;

import me.com.bravono.JobTestSupport;
import me.com.bravono.infrastructure.network.response.ride.RideHistoryResponse;
import me.com.bravono.infrastructure.preferences.AppPreferences;
import me.com.bravono.v3.ComposeNodes;
import me.com.bravono.v3.MainActivity;
import me.com.bravono.v3.helpcenter.HelpScreens;
import me.com.bravono.v2.ui.ride.fragments.RideBookingFragment;
import me.com.bravono.v3.ridehistory.presentation.ui.RideHistoryActivity;
import me.com.bravono.v3.ridehistory.presentation.ui.components.Screen;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.PassengerBackendStub;

/**
 * The customer picks a pickup time on the ride flow's calendar wheels, goes on to the booking step
 * and requests the ride: it is booked for that time and opens as a scheduled ride's details, with
 * its link to cancel it; "My rides" lists it as upcoming, and cancelling it
 * from its details with a reason from the reasons sheet cancels it at the backend.
 */
@RunWith(RobolectricTestRunner.class)
public class ScheduleRideTest {

    @BeforeClass
    public static void network() throws Exception {
        PassengerBackendStub.shared().serveFixedHosts();
        JobTestSupport.retrofitCallbacksOnMainThread();
    }

    @Test
    public void rideScheduledForLaterIsShownAndCancelled() throws Exception {
        // The calendar offers today's hours from half an hour ahead: the test runs where it is morning.
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone(ZoneOffset.ofHours(9 - java.time.LocalTime.now(ZoneOffset.UTC).getHour())));
        // The back office offers booking for later (remote config is not reachable here).
        JobTestSupport.switchOn("is_schedule_ride_v2_enabled");
        MainActivity flow = MapPinDestinationTest.openPinScreen("0501230040");
        HelpScreens.tapDescribed(flow, "ic_calendar");
        // The customer turns the hour wheel on by one, the minute wheel to a quarter past and the
        // hour wheel on by one more; the minute shown stays.
        turn(flow, "AM|PM", 1);
        turn(flow, "^\\d\\d", 15);
        turn(flow, "AM|PM", 1);
        String shown = centreText(flow, "AM|PM").replace(" ", ":" + centreText(flow, "^\\d\\d") + " ");
        HelpScreens.tap(flow, "Schedule -");
        List<String> texts = ComposeNodes.waitFor(flow, "Pickup at");
        assertTrue("the wheels' " + shown + " shown as the pickup time: " + texts, JobTestSupport.contains(texts, ", " + shown));

        PassengerBackendStub stub = JobTestSupport.stub();
        BookingSteps.confirmTrip(flow);
        ComposeNodes.waitFor(flow, "SAR");
        RideBookingFragment booking = BookingSteps.bookingStep(flow);
        booking.getBinding().requestRide.performClick();
        // The ride is booked for later at the backend and opens as a scheduled ride's details.
        Intent[] opened = new Intent[1];
        JobTestSupport.idleUntil("the scheduled ride opens", () -> (opened[0] = shadowOf(flow).getNextStartedActivity()) != null);
        String ride = ((RideHistoryResponse) opened[0].getParcelableExtra("ride_history_response")).id;
        String token = AppPreferences.getAuthToken();
        String sent = LocalDateTime.parse(field(stub, "ride-schedule/" + ride, token, "pickup_time"),
                DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")).atZone(ZoneOffset.UTC).withZoneSameInstant(ZoneId.systemDefault())
                .format(DateTimeFormatter.ofPattern("h:mm a", Locale.ENGLISH));
        assertEquals("the pickup time booked", shown, sent);

        // "My rides" lists it ahead of past rides, under the upcoming rides' header.
        RideHistoryActivity myRides = Robolectric.buildActivity(RideHistoryActivity.class, ComposeNodes.startedFrom(
                a -> RideHistoryActivity.start(a, null, Screen.RideHistoryScreen.INSTANCE.getRoute(), false))).setup().get();
        texts = ComposeNodes.waitFor(myRides, "King Fahd Road");
        assertTrue("the upcoming header: " + texts, JobTestSupport.contains(texts, "Upcoming"));
        // Its fare, not SAR 0.00.
        assertTrue("the booking's fare: " + texts, texts.stream().anyMatch(t -> t.contains("SAR") && t.matches(".*[1-9].*")));

        RideHistoryActivity details = Robolectric.buildActivity(RideHistoryActivity.class, opened[0]).setup().get();
        texts = HelpScreens.waitFor(details, "Your ride has been scheduled");
        assertTrue("the trip: " + texts, JobTestSupport.contains(texts, "King Fahd Road"));

        assertTrue("the cancel link: " + texts, JobTestSupport.contains(texts, "Cancel ride"));

        // Cancelling: the reasons sheet (its own window) lists the stand-in's reasons; one is sent.
        HelpScreens.tap(details, "Cancel ride");
        android.view.View sheet = sheetShowing("I changed my mind");
        ComposeNodes.clickIn(sheet, "I changed my mind");
        ComposeNodes.clickIn(sheet, "Submit");
        HomeScreenStartTest.runUntil("the ride cancelled at the stand-in",
                () -> "CANCELLED".equals(field(stub, "ride-schedule/" + ride, token, "scheduling_state")));
        assertEquals("changed_my_mind", field(stub, "ride-schedule/" + ride, token, "cancel_reason"));
        HomeScreenStartTest.runUntil("the details closed", details::isFinishing);
    }

    /** Turns the calendar's wheel ("AM|PM" hours, "\\d\\d" minutes) on by some rows, as a finger does, and lets it settle. */
    private static void turn(MainActivity flow, String rows, int by) throws Exception {
        SemanticsNode w = wheel(flow, rows);
        AccessibilityAction<Function2<Float, Float, Boolean>> scroll =
                SemanticsConfigurationKt.getOrNull(w.getConfig(), SemanticsActions.INSTANCE.getScrollBy());
        scroll.getAction().invoke(0f, by * w.getBoundsInRoot().getHeight() / 3);
        for (int i = 0; i < 40; i++) {
            HelpScreens.windows(flow).forEach(ComposeNodes::requestLayout);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** The row at the centre of the calendar's wheel whose rows match the pattern. */
    private static String centreText(MainActivity flow, String rows) throws Exception {
        SemanticsNode w = wheel(flow, rows);
        float centre = (w.getBoundsInRoot().getTop() + w.getBoundsInRoot().getBottom()) / 2;
        return texts(w.getChildren().stream().min(Comparator.comparingDouble(
                c -> Math.abs((c.getBoundsInRoot().getTop() + c.getBoundsInRoot().getBottom()) / 2 - centre))).orElseThrow()).get(0);
    }

    /** The calendar sheet's wheel (a scrollable list) whose rows all match the pattern; waits for the sheet to lay it out. */
    private static SemanticsNode wheel(MainActivity flow, String rows) throws Exception {
        List<String> seen = new ArrayList<>();
        long end = System.currentTimeMillis() + 60_000;
        while (System.currentTimeMillis() < end) {
            HelpScreens.windows(flow).forEach(ComposeNodes::requestLayout);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            seen.clear();
            for (SemanticsNode n : HelpScreens.nodes(flow)) {
                if (n.getConfig().contains(SemanticsActions.INSTANCE.getScrollBy())) {
                    List<String> texts = new ArrayList<>();
                    n.getChildren().forEach(c -> texts.addAll(texts(c)));
                    seen.add(texts.toString());
                    if (!texts.isEmpty() && texts.stream().allMatch(t -> t.matches(".*(" + rows + ")"))) {
                        return n;
                    }
                }
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no wheel of " + rows + " among the scrollable lists " + seen);
    }

    private static List<String> texts(SemanticsNode node) {
        List<String> out = new ArrayList<>();
        List<AnnotatedString> text = SemanticsConfigurationKt.getOrNull(node.getConfig(), SemanticsProperties.INSTANCE.getText());
        if (text != null) {
            text.forEach(t -> out.add(t.getText()));
        }
        return out;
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
