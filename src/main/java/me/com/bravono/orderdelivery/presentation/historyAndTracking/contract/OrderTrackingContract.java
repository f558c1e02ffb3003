package me.com.bravono.orderdelivery.presentation.historyAndTracking.contract;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;

import me.com.bravono.domain.ride.model.Position;
import me.com.bravono.orderdelivery.model.OrderDelivery;
import me.com.bravono.orderdelivery.presentation.historyAndTracking.OrderStates;
import xmap.XMap;

/** Following one order on the map: its status, markers and route, and cancelling it. */
public interface OrderTrackingContract {

    interface View {
        void onOrderUpdated(OrderDelivery order);

        void updateStatus(OrderStates orderState);

        void postOnMain(Runnable r);

        void showMapFragment(LatLng loc, XMap.OnMapLoadedListener listener);

        void clearMarkers();

        void updatePickupMarker(LatLng pickupLocation);

        void updateDriverMarker(LatLng location, int heading);

        void updateDestinationMarker(LatLng destinationLoc);

        void updateTrackMarker(LatLng currentLoc);

        void enableMapInteraction();

        void disableMapInteraction();

        void setRoutePositions(List<Position> routePositions, boolean kind);

        void moveCamera(LatLng target);

        void showRatingDialog(String ratingTitle, String message);

        void hideCancelButton();

        void onRetryRequested();

        void showConnectionError();

        void onCancelFailed();

        void onOrderCancelled();

        void onStatusVisible();

        void showToast(int messageResId);

        void onLoadingNeeded();

        void doNotToggleLoading();

        void onCancelled();

        void onOrderCompleted();

        void openActivity(Class activityClass);

        void onClosed(Class activityClass);

        void showRadar();

        void hideRadar();

        void closeScreen();

        void onLoadingChanged(boolean needsLoading);
    }

    interface PresenterContract {
        void presentOrder(OrderStates state, boolean hasArrivedAtDestination, String parentOrderNo);

        void refreshStatus();

        void sendEvent(String eventStatus, String message);

        void sendMessage(String textMessage);

        void cancelOrder();

        void destroy();
    }
}
