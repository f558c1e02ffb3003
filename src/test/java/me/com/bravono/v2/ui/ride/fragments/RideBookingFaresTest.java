package me.com.bravono.v2.ui.ride.fragments;

import static org.junit.Assert.assertTrue;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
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
    }
}
