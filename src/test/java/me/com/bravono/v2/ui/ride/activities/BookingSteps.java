package me.com.bravono.v2.ui.ride.activities;

import androidx.fragment.app.Fragment;
import me.com.bravono.v2.ui.ride.fragments.RideBookingFragment;
import me.com.bravono.v3.ComposeNodes;
import me.com.bravono.v3.MainActivity;

/** The steps a customer takes from the home screen to the booking sheet. */
public final class BookingSteps {

    private BookingSteps() {
    }

    /** "Where to", the destination set on the map and confirmed, then the pickup moved away from it and confirmed. */
    public static MainActivity openBooking(String phone) throws Exception {
        MainActivity flow = MapPinDestinationTest.openPinScreen(phone);
        return confirmTrip(flow);
    }

    /** From the pin screen: the destination set on the map and confirmed, then the pickup moved away from it and confirmed. */
    public static MainActivity confirmTrip(MainActivity flow) throws Exception {
        MapPinDestinationTest.dragMap(flow, 0, -150);
        ComposeNodes.waitFor(flow, "King Fahd Road");
        ComposeNodes.click(flow, "Confirm destination");
        ComposeNodes.waitFor(flow, "Confirm pickup");
        MapPinDestinationTest.dragMap(flow, 0, 300);
        for (int i = 0; i < 40; i++) {
            // The pin's new point is looked up (after the map's idle delay) before it is confirmed.
            ComposeNodes.waitFor(flow, "Confirm pickup");
            Thread.sleep(50);
        }
        ComposeNodes.click(flow, "Confirm pickup");
        return flow;
    }

    /** The booking sheet on screen (the flow may hold an earlier, hidden one). */
    public static RideBookingFragment bookingStep(MainActivity flow) {
        RideBookingFragment booking = null;
        for (Fragment f : flow.getSupportFragmentManager().getFragments()) {
            booking = f instanceof RideBookingFragment && f.getView() != null && f.getView().isShown() ? (RideBookingFragment) f : booking;
        }
        return booking;
    }
}
