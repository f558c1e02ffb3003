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

/**
 * A BookMe mini app's page posts its invoice and, at once, an event of another type: the invoice
 * is still paid. (Its own class, as BookMeBookingTest's start and payment sheet want a JVM of their own.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class BookMeScriptEventsTest {

    @Test
    public void invoiceFollowedAtOnceByAnotherPageEventStillOpensThePayment() throws Exception {
        String phone = "0503334468";
        PassengerBackendStub stub = JobTestSupport.stub();
        int tenantId = stub.tenants.addTenant("RUH", "BookMe Shows", "Events", "web-js");
        Intent next = LimousineBookingTest.openPartner(stub, phone, "BookMe Shows");
        BookMeActivity bookMe = Robolectric.buildActivity(BookMeActivity.class, next).setup().get();

        // The page posts the order's invoice and, at once, an event of another type.
        WebView web = bookMe.findViewById(R.id.web_view);
        String token = Uri.parse(shadowOf(web).getLastLoadedUrl()).getQueryParameter("payload");
        String message = LimousineBookingTest.page(stub.baseUrl() + "partner/" + tenantId + "/bookme?token=" + token
                + "&title=Play&price=90").toString();
        BookmeEventBridge bridge = (BookmeEventBridge) shadowOf(web).getJavascriptInterface("AndroidBridge");
        bridge.onHandleEvent(message);
        bridge.onHandleEvent("{\"type\":\"bm.pageView\",\"payload\":{}}");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));

        // The invoice is not lost to the later event: the payment sheet opens and the paid order is booked.
        LimousineBookingTest.payWithSavedCard();
        HomeScreenStartTest.runUntil("the page told of the payment", () -> String.valueOf(
                shadowOf(web).getLastEvaluatedJavascript()).contains("onPaymentComplete"));
        List<String> bookings = stub.tenants.partnerBookings(phone);
        assertEquals(1, bookings.size());
        assertTrue(bookings.get(0), bookings.get(0).endsWith("PAID 90.00 SAR"));
    }
}
