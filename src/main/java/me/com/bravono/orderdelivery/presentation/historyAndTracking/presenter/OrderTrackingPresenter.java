package me.com.bravono.orderdelivery.presentation.historyAndTracking.presenter;

import androidx.annotation.NonNull;

import com.google.android.gms.maps.model.LatLng;

import me.com.bravono.network.retrofit.api.ApiCallback;
import me.com.bravono.network.retrofit.api.ApiResponseData;
import me.com.bravono.orderdelivery.model.OrderDelivery;
import me.com.bravono.orderdelivery.model.OrderDriver;
import me.com.bravono.orderdelivery.presentation.historyAndTracking.OrderStates;
import me.com.bravono.orderdelivery.presentation.historyAndTracking.contract.OrderTrackingContract;
import me.com.bravono.orderdelivery.presentation.historyAndTracking.data.OrderHistoryModel;

/**
 * Loads the order's state from the order service and shows it on the map: the pickup and
 * destination, the driver once one is assigned, and the status text; cancels the order on request.
 */
public class OrderTrackingPresenter implements OrderTrackingContract.PresenterContract {

    private final OrderTrackingContract.View view;
    private final OrderHistoryModel model;
    private String parentOrderNo;
    private OrderDelivery order;
    private boolean mapShown;
    private boolean mapLoaded;
    private boolean destroyed;

    public OrderTrackingPresenter(OrderTrackingContract.View view, OrderHistoryModel model) {
        this.view = view;
        this.model = model;
    }

    @Override
    public void presentOrder(OrderStates state, boolean hasArrivedAtDestination, String parentOrderNo) {
        this.parentOrderNo = parentOrderNo;
        view.updateStatus(state);
        if (state == OrderStates.DELIVERED || state == OrderStates.CANCELLED || state == OrderStates.NOTDELIVERED) {
            view.hideCancelButton();
        }
        refreshStatus();
    }

    @Override
    public void refreshStatus() {
        model.getOrderStatus(parentOrderNo, new ApiCallback<OrderDelivery>() {
            @Override
            public void onSucceed(@NonNull ApiResponseData<? extends OrderDelivery> data) {
                if (!destroyed && data.getModel() != null) {
                    showOrder(data.getModel());
                }
            }

            @Override
            public void onFailed(@NonNull ApiResponseData<? extends OrderDelivery> data) {
                if (!destroyed) {
                    view.showConnectionError();
                }
            }
        });
    }

    private void showOrder(OrderDelivery order) {
        this.order = order;
        view.onOrderUpdated(order);
        OrderStates state = OrderStates.valueOf(order.getStatus());
        view.updateStatus(state);
        if (!mapShown) {
            mapShown = true;
            view.showMapFragment(new LatLng(order.getOriginLatitude(), order.getOriginLongitude()), () -> {
                mapLoaded = true;
                drawOrder();
            });
        } else if (mapLoaded) {
            drawOrder();
        }
    }

    private void drawOrder() {
        if (destroyed || order == null || OrderStates.CANCELLED.name().equals(order.getStatus())) {
            return;
        }
        view.updatePickupMarker(new LatLng(order.getOriginLatitude(), order.getOriginLongitude()));
        view.updateDestinationMarker(new LatLng(order.getDestinationLatitude(), order.getDestinationLongitude()));
        OrderDriver driver = order.getDriver();
        if (driver != null && driver.position != null) {
            view.updateDriverMarker(new LatLng(driver.position.getLatitude(), driver.position.getLongitude()), 0);
        }
        view.enableMapInteraction();
    }

    /** An event about the order (a bid, a status push) means its state changed: reload it. */
    @Override
    public void sendEvent(String eventStatus, String message) {
        refreshStatus();
    }

    @Override
    public void sendMessage(String textMessage) {
        refreshStatus();
    }

    @Override
    public void cancelOrder() {
        model.cancelOrder(parentOrderNo, new ApiCallback<OrderDelivery>() {
            @Override
            public void onSucceed(@NonNull ApiResponseData<? extends OrderDelivery> data) {
                if (destroyed) return;
                if (data.getModel() != null) {
                    order = data.getModel();
                    view.onOrderUpdated(order);
                }
                view.hideCancelButton();
                view.onOrderCancelled();
                view.updateStatus(OrderStates.CANCELLED);
            }

            @Override
            public void onFailed(@NonNull ApiResponseData<? extends OrderDelivery> data) {
                if (destroyed) return;
                view.onCancelFailed();
            }
        });
    }

    @Override
    public void destroy() {
        destroyed = true;
    }
}
