package me.com.bravono.orderdelivery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Parcel;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import me.com.bravono.JobTestSupport;
import me.com.bravono.R;
import me.com.bravono.domain.ride.model.Position;
import me.com.bravono.infrastructure.repository.CustomerRepository;
import me.com.bravono.orderdelivery.model.MyOrderHistory;
import me.com.bravono.orderdelivery.model.OrderDelivery;
import me.com.bravono.orderdelivery.presentation.checkout.orderDetails.OrderCheckoutView;
import me.com.bravono.orderdelivery.presentation.checkout.orderDetails.data.OrderDetailsProvider;
import me.com.bravono.orderdelivery.presentation.checkout.orderDetails.presenter.OrderCheckoutPresenter;
import me.com.bravono.orderdelivery.presentation.checkout.ordercheckout.DeliveryTimeModel;
import me.com.bravono.orderdelivery.presentation.checkout.recent.RecentAdapter;
import me.com.bravono.orderdelivery.presentation.historyAndTracking.contract.OrderHistoryContract;
import me.com.bravono.orderdelivery.presentation.historyAndTracking.presenter.OrderHistoryPresenter;
import me.com.bravono.orderdelivery.presentation.historyAndTracking.repository.OrderHistoryRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.DeliveryRoutes;
import stubs.backend.PassengerBackendStub;

/**
 * A signed-in customer's delivery order through the checkout's and the history's presenters (nothing in
 * the running program opens the screens that host them): the fee of the trip, the placed order, and the
 * order on the month's history page.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderDeliveryPlaceAndHistoryTest {

    @Test
    public void placedOrderShowsInTheMonthsHistory() throws Exception {
        PassengerBackendStub stub = JobTestSupport.stub();
        JobTestSupport.signIn(stub, "0501230044");

        OrderDelivery order = OrderDelivery.createWithCategory("send");
        order.setOriginLocation("Olaya St", 24.7000, 46.6750, "p1", "Gate 2");
        order.setDestinationLocation("King Fahd Rd", 24.7500, 46.6500, "p2", "Tower B");
        order.setNotes("Two boxes");
        order.setDeliveryTimeModel(new DeliveryTimeModel(35 * 60_000L, 45 * 60_000L, 0, "minutes"));
        order.setPaymentMethod("money");
        order.setAreaCode("RUH");

        CheckoutScreen checkout = new CheckoutScreen();
        OrderCheckoutPresenter presenter = new OrderCheckoutPresenter(checkout, new OrderDetailsProvider());
        presenter.requestFareEstimate(24.7000, 46.6750, 24.7500, 46.6500, "SAR", "RUH");
        JobTestSupport.idleUntil("the fee of the trip", () -> checkout.fare != null);
        assertFalse(checkout.free);
        double fee = DeliveryRoutes.fee(24.7000, 46.6750, 24.7500, 46.6500);
        assertTrue(checkout.fare, checkout.fare.contains(String.valueOf((int) fee)));

        presenter.submitOrder(order);
        JobTestSupport.idleUntil("the placed order", () -> checkout.placed != null || checkout.error != null);
        assertNull(checkout.error);
        String orderNo = checkout.placed.getOrderNo();
        assertEquals("NOTDISPATCHED", checkout.placed.getStatus());
        assertEquals(String.valueOf(fee), checkout.placed.getDeliveryFee());

        HistoryPage page = new HistoryPage();
        Calendar now = Calendar.getInstance();
        new OrderHistoryPresenter(page, new OrderHistoryRepository())
                .loadOrders(String.valueOf(now.get(Calendar.MONTH)), String.valueOf(now.get(Calendar.YEAR)));
        JobTestSupport.idleUntil("the month's orders", () -> page.orders != null);
        assertEquals(1, page.orders.size());
        assertEquals(orderNo, page.orders.get(0).orderNo);
        assertEquals("King Fahd Rd, Tower B", page.orders.get(0).destinationAddress);
    }

    /** The history hands an order to its details screen as a parcel, whose bill shows the discount. */
    @Test
    public void historyOrderPassedToItsDetailsKeepsItsDiscount() {
        MyOrderHistory order = new MyOrderHistory();
        order.orderNo = "ORD42";
        order.price = "50";
        order.discount = "5";

        Parcel parcel = Parcel.obtain();
        order.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        MyOrderHistory received = MyOrderHistory.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        assertEquals("ORD42", received.orderNo);
        assertEquals("5", received.discount);
    }

    /**
     * A recent order's row (checkout's recent list) shows its distance, redrawing it keeps its favourite flag, and a
     * favourite order's row shows the favourite icon on.
     */
    @Test
    public void recentOrderRowShowsItsDistance() {
        CustomerRepository.getInstance().getCustomer().favoritesEnabled = true;
        MyOrderHistory order = new MyOrderHistory();
        order.destinationAddress = "King Fahd Rd, Tower B";
        order.destinationLatitude = 24.7500;
        order.destinationLongitude = 46.6500;
        List<MyOrderHistory> orders = new ArrayList<>();
        orders.add(order);

        android.content.Context context = ApplicationProvider.getApplicationContext();
        RecentAdapter adapter = new RecentAdapter(context, true, new Position(24.7000, 46.6750));
        adapter.setOrders(orders);
        FrameLayout parent = new FrameLayout(context);
        View row = adapter.getView(0, null, parent);
        adapter.getView(0, row, parent);

        assertEquals("6.1 km", ((TextView) row.findViewById(R.id.tv_address)).getText().toString());
        assertEquals("King Fahd Rd, Tower B", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertFalse(order.favorite);

        order.favorite = true;
        adapter.getView(0, row, parent);
        assertEquals(colorOf(context.getDrawable(R.drawable.btn_favorite_on)),
                colorOf(((ImageView) row.findViewById(R.id.img_favorite)).getDrawable()));
    }

    private static int colorOf(Drawable icon) {
        return ((GradientDrawable) icon).getColor().getDefaultColor();
    }

    private static final class CheckoutScreen implements OrderCheckoutView {
        volatile String fare;
        volatile boolean free;
        volatile OrderDelivery placed;
        volatile String error;

        @Override
        public void onOrderSubmitted(OrderDelivery orderDelivery, String errorMessage) {
            error = orderDelivery == null ? String.valueOf(errorMessage) : null;
            placed = orderDelivery;
        }

        @Override
        public void onFareEstimateUpdated(String updatedFareEstimate) {
        }

        @Override
        public void onNavigateToRideRequest(int requestCode, Bundle args) {
        }

        @Override
        public void onEstimateOrPromoApplied(String estimatedFareOrPromoId, boolean isFreeDelivery) {
            free = isFreeDelivery;
            fare = estimatedFareOrPromoId;
        }
    }

    private static final class HistoryPage implements OrderHistoryContract.OrderHistoryContractView {
        volatile List<MyOrderHistory> orders;

        @Override
        public void showProgress() {
        }

        @Override
        public void hideProgress() {
        }

        @Override
        public void showOrders(ArrayList<MyOrderHistory> historyList) {
            orders = historyList == null ? new ArrayList<>() : historyList;
        }
    }
}
