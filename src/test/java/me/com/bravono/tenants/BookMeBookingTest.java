package me.com.bravono.tenants;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;

import java.time.Duration;
import java.util.List;

import me.com.bravono.JobTestSupport;
import me.com.bravono.R;
import me.com.bravono.tenants.bookme.BookMeActivity;
import me.com.bravono.tenants.bookme.BookmeEventBridge;
import me.com.bravono.v2.ui.ride.activities.HomeScreenStartTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.backend.PassengerBackendStub;

/** From the home screen's partner services, the customer orders in a BookMe mini app and pays it by card. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class BookMeBookingTest {

    @Test
    public void miniAppOrderPaidByCardIsBooked() throws Exception {
        String phone = "0503334466";
        PassengerBackendStub stub = JobTestSupport.stub();
        int tenantId = stub.tenants.addTenant("RUH", "BookMe Events", "Events", "web-js");
        Intent next = LimousineBookingTest.openPartner(stub, phone, "BookMe Events");
        assertEquals(BookMeActivity.class.getName(), next.getComponent().getClassName());
        // A partner screen opened before is still open beneath; each follows the connection on its own.
        Robolectric.buildActivity(BookMeActivity.class, next).setup();
        BookMeActivity bookMe = Robolectric.buildActivity(BookMeActivity.class, next).setup().get();

        // The mini app opens with the customer's partner session; there the customer orders a concert ticket,
        // and the page posts the order's invoice to the app's bridge.
        WebView web = bookMe.findViewById(R.id.web_view);
        String token = Uri.parse(shadowOf(web).getLastLoadedUrl()).getQueryParameter("payload");
        String message = LimousineBookingTest.page(stub.baseUrl() + "partner/" + tenantId + "/bookme?token=" + token
                + "&title=Concert&price=150").toString();
        ((BookmeEventBridge) shadowOf(web).getJavascriptInterface("AndroidBridge")).onHandleEvent(message);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));

        LimousineBookingTest.payWithSavedCard();

        // The paid order is booked with the platform, and the page is told of the payment.
        HomeScreenStartTest.runUntil("the page told of the payment", () -> String.valueOf(
                shadowOf(web).getLastEvaluatedJavascript()).contains("onPaymentComplete"));
        List<String> bookings = stub.tenants.partnerBookings(phone);
        assertEquals(1, bookings.size());
        assertTrue(bookings.get(0), bookings.get(0).endsWith("PAID 150.00 SAR"));
        String id = bookings.get(0).split(" ")[0];
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().contains("\"order_ref_id\":\"" + id + "\""));
    }
}
