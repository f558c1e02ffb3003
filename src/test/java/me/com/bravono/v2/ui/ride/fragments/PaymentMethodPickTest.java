package me.com.bravono.v2.ui.ride.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ride.request.RideRequestHolder;
import me.com.bravono.JobTestSupport;
import me.com.bravono.infrastructure.preferences.AppPreferences;
import me.com.bravono.v2.ui.ride.activities.BookingSteps;
import me.com.bravono.v2.ui.ride.activities.ScheduleRideTest;
import me.com.bravono.v2.ui.ride.dialogs.PaymentMethodDialog;
import me.com.bravono.v3.ComposeNodes;
import me.com.bravono.v3.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.PassengerBackendStub;

/**
 * On the booking step the customer picks how to pay: the payment row opens the payment methods,
 * and the saved card picked there pays for the ride that the step then requests.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentMethodPickTest {

    @BeforeClass
    public static void network() throws Exception {
        PassengerBackendStub.shared().serveFixedHosts();
        JobTestSupport.retrofitCallbacksOnMainThread();
    }

    @Test
    public void savedCardPaysForTheRequestedRide() throws Exception {
        String phone = "0501230051";
        PassengerBackendStub stub = JobTestSupport.stub();
        JobTestSupport.signIn(stub, phone);
        stub.wallet.saveCard(phone, "4111 1111 1111 1111", "Sara Ali", "12/30");
        MainActivity flow = BookingSteps.openBooking(phone);
        ComposeNodes.waitFor(flow, "SAR");

        tapRow(openPaymentMethods(flow), "1111");
        JobTestSupport.idleUntil("the card picked", () -> "ccard".equals(RideRequestHolder.initialize(flow).getPaymentMethodType()));
        // (Picking reloads the step's sheet: the request goes from the step now on screen.)
        BookingSteps.bookingStep(flow).getBinding().requestRide.performClick();
        Intent[] opened = new Intent[1];
        long end = System.currentTimeMillis() + 60_000;
        while (System.currentTimeMillis() < end && (opened[0] = shadowOf(flow).getNextStartedActivity()) == null) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertTrue("the ride opens (the step says: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast() + ")", opened[0] != null);
        String ride = stub.activeRideIdFor(phone);
        assertEquals(ride, opened[0].getStringExtra(MainActivity.EXTRA_RIDE_ID));
        assertEquals("ccard", ScheduleRideTest.get(stub, "ride-customer/" + ride, AppPreferences.getAuthToken())
                .getAsJsonObject("ride_request").get("payment_method").getAsString());
    }

    /** Taps the booking step's payment row; returns the payment methods' window once it lists them. */
    static View openPaymentMethods(MainActivity flow) throws Exception {
        ComposeNodes.click(flow, "Payment methods");
        return paymentMethods(flow);
    }

    /** The payment methods' window, once it lists them. */
    static View paymentMethods(MainActivity flow) throws Exception {
        View root = null;
        long end = System.currentTimeMillis() + 60_000;
        while (System.currentTimeMillis() < end && (root == null || row(root, "Cash") == null)) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            for (androidx.fragment.app.Fragment f : flow.getSupportFragmentManager().getFragments()) {
                if (f instanceof PaymentMethodDialog && ((PaymentMethodDialog) f).getDialog() != null) {
                    root = ((PaymentMethodDialog) f).getDialog().getWindow().getDecorView();
                }
            }
            Thread.sleep(20);
        }
        assertTrue("the payment methods listed: " + (root == null ? "no picker" : JobTestSupport.texts(root)),
                root != null && row(root, "Cash") != null);
        return root;
    }

    /** Taps the row of the payment methods' list that shows the text. */
    static void tapRow(View root, String part) throws Exception {
        assertTrue("a row showing " + part + ": " + JobTestSupport.texts(root), row(root, part) != null);
        row(root, part).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
    }

    private static View row(View view, String part) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(part) && view.isShown()) {
            View row = view;
            while (row.getParent() instanceof View && !(row.getParent() instanceof RecyclerView)) {
                row = (View) row.getParent();
            }
            return row.getParent() instanceof RecyclerView ? row : null;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = row(((ViewGroup) view).getChildAt(i), part);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
