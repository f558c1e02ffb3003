package me.com.bravono.v2.ui.ride.fragments;

import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsOwnerKt;
import androidx.compose.ui.semantics.SemanticsProperties;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.ride.request.RideRequestHolder;
import app.velverel.RideHailingRequest;
import me.com.bravono.JobTestSupport;
import me.com.bravono.v2.ui.ride.activities.BookingSteps;
import me.com.bravono.v3.ComposeNodes;
import me.com.bravono.v3.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.PassengerBackendStub;

/**
 * With pickup and destination set, the booking sheet lists the area's services, each with the
 * stand-in's fare for that trip.
 */
@RunWith(RobolectricTestRunner.class)
public class RideBookingFaresTest {

    @BeforeClass
    public static void network() throws Exception {
        PassengerBackendStub.shared().serveFixedHosts();
    }

    @Test
    public void bookingSheetShowsServicesWithTheirFares() throws Exception {
        MainActivity flow = BookingSteps.openBooking("0501230031");
        List<String> texts = ComposeNodes.waitFor(flow, "SAR");
        assertTrue("the other services: " + texts, JobTestSupport.contains(texts, "Economy") && JobTestSupport.contains(texts, "Comfort"));
        // The stand-in's fare for the trip the app holds, for each service, shown with its VAT.
        RideHailingRequest trip = RideRequestHolder.getRideRequest();
        String query = String.format(Locale.US, "taximeter/fare-estimate/v2?pickup_lat=%f&pickup_lng=%f&destination_lat=%f&destination_lng=%f",
                trip.getPickupAddress().getLatitude(), trip.getPickupAddress().getLongitude(),
                trip.getDropOffAddress().getLatitude(), trip.getDropOffAddress().getLongitude());
        try (InputStream in = new URL(PassengerBackendStub.shared().baseUrl() + query).openStream()) {
            JsonObject estimate = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            for (JsonElement e : estimate.getAsJsonArray("estimate")) {
                JsonObject quote = e.getAsJsonObject();
                String fare = String.format(Locale.US, "SAR %.2f", quote.get("fare_value").getAsDouble() + quote.get("vat_amount").getAsDouble());
                assertTrue(fare + " on the sheet: " + texts, JobTestSupport.contains(texts, fare));
            }
        }
        // The top service row draws its lines: description, price and ETA (its name is empty here).
        SemanticsNode row = null;
        for (SemanticsNode n : unmerged(flow.getWindow().getDecorView(), new ArrayList<>())) {
            if (n.getConfig().contains(SemanticsActions.INSTANCE.getOnClick()) && lines(n, new ArrayList<>()).stream().anyMatch(
                    t -> t.getConfig().get(SemanticsProperties.INSTANCE.getText()).toString().contains("SAR"))
                    && (row == null || n.getBoundsInWindow().getTop() < row.getBoundsInWindow().getTop())) {
                row = n;
            }
        }
        assertTrue("a service row", row != null);
        List<SemanticsNode> lines = lines(row, new ArrayList<>());
        for (SemanticsNode line : lines) {
            assertTrue("drawn: " + line.getConfig().get(SemanticsProperties.INSTANCE.getText()), line.getBoundsInWindow().getHeight() > 0);
        }
    }

    private static List<SemanticsNode> unmerged(View v, List<SemanticsNode> out) {
        if (v instanceof ViewRootForTest) {
            out.addAll(SemanticsOwnerKt.getAllSemanticsNodes(((ViewRootForTest) v).getSemanticsOwner(), false, true));
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                unmerged(((android.view.ViewGroup) v).getChildAt(i), out);
            }
        }
        return out;
    }

    /** The text nodes under a node. */
    private static List<SemanticsNode> lines(SemanticsNode node, List<SemanticsNode> out) {
        for (SemanticsNode c : node.getChildren()) {
            if (c.getConfig().contains(SemanticsProperties.INSTANCE.getText())
                    && !c.getConfig().get(SemanticsProperties.INSTANCE.getText()).toString().equals("[]")) {
                out.add(c);
            }
            lines(c, out);
        }
        return out;
    }
}
