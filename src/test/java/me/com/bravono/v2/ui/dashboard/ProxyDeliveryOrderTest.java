package me.com.bravono.v2.ui.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;


import java.util.List;


import me.com.bravono.JobTestSupport;
import me.com.bravono.v2.ui.ride.activities.BookingSteps;
import me.com.bravono.v2.ui.ride.activities.HomeScreenStartTest;
import me.com.bravono.v2.ui.ride.activities.RideRequestFlowActivity;
import me.com.bravono.v2.ui.ride.fragments.RideBookingFragment;
import me.com.bravono.v3.ComposeNodes;
import me.com.bravono.v3.MainActivity;
import me.com.bravono.v3.ridehistory.presentation.ui.RideHistoryActivity;
import me.com.bravono.walletrevamp.WalletUi;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.backend.PassengerBackendStub;

/**
 * The home dashboard offers the area's delivery service: its tile opens the ride flow at the
 * destination, the delivery is requested from the booking step as an order, and "My rides" lists it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class ProxyDeliveryOrderTest {

    @BeforeClass
    public static void network() throws Exception {
        PassengerBackendStub.shared().serveFixedHosts();
        JobTestSupport.retrofitCallbacksOnMainThread();
    }

    @Test
    public void deliveryTileLeadsToAnOrderListedInMyRides() throws Exception {
        String phone = "0501230061";
        PassengerBackendStub stub = JobTestSupport.stub();
        stub.delivery.offerDelivery("RUH", "easy_pack", "Delivery", 9.0, 1.2);
        // The back office shows the new home dashboard, which lists the area's services (remote config is not reachable here).
        JobTestSupport.switchOn("show_new_dashboard");
        RideRequestFlowActivity home = HomeScreenStartTest.openHome(stub, phone);
        View homeRoot = home.getWindow().getDecorView();
        HomeScreenStartTest.runUntil("the delivery tile", () -> JobTestSupport.contains(JobTestSupport.texts(homeRoot), "Delivery"));
        assertTrue(WalletUi.click(homeRoot, "Delivery"));
        Intent[] next = new Intent[1];
        HomeScreenStartTest.runUntil("the ride flow opens", () -> (next[0] = shadowOf(home).getNextStartedActivity()) != null);

        // The flow starts at the destination: set on the map, then the pickup, then the booking step.
        MainActivity flow = Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
        ComposeNodes.waitFor(flow, "Set on map");
        ComposeNodes.click(flow, "Set on map");
        ComposeNodes.waitFor(flow, "Confirm destination");
        HomeScreenStartTest.runUntil("the map is ready", () -> flow.getMapPresenter() != null && flow.getMapPresenter().getView() != null);
        BookingSteps.confirmTrip(flow);
        ComposeNodes.waitFor(flow, "SAR");
        ComposeNodes.click(flow, "Delivery");
        RideBookingFragment booking = BookingSteps.bookingStep(flow);
        booking.getBinding().requestRide.performClick();

        // The backend received an order of the delivery service, asked for through the dashboard's service.
        JobTestSupport.idleUntil("the order at the backend", () -> !stub.delivery.orderRequests.isEmpty());
        String order = stub.activeRideIdFor(phone);
        assertEquals(List.of(order + ", easy_pack, proxy"), stub.delivery.orderRequests);

        // Once delivered, "My rides" lists it, and its details are an order's.
        for (PassengerBackendStub.RideEvent step : JobTestSupport.WHOLE_RIDE) {
            stub.advanceRide(order, step);
        }
        RideHistoryActivity history = Robolectric.buildActivity(RideHistoryActivity.class).setup().get();
        ComposeNodes.waitFor(history, "Completed");
        ComposeNodes.click(history, "Completed");
        ComposeNodes.waitFor(history, "Report an issue with this order");
    }
}
