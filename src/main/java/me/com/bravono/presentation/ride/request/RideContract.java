package me.com.bravono.presentation.ride.request;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.LatLng;

import java.util.List;

import me.com.bravono.domain.managers.RideManager;
import me.com.bravono.domain.ride.model.Position;
import me.com.bravono.infrastructure.service.location.LocationUpdateEvent;
import me.com.bravono.models.Address;
import me.com.bravono.models.RideRequest;

/** What the first version's ride screen and its presenter call on each other. */
public interface RideContract {

    interface RideView {
        void postToUi(Runnable r);
        void showMapFragment(LatLng gps, GoogleMap.OnMapLoadedCallback mapCallback);
        void openLocationSettings();
        void openConfirmAddress(RideRequest rideRequest);
        void showPreAuthError();
        void clearMapOverlays();
        void saveTripTime(long milis);
        void showOutOfAreaDialog();
        boolean isEstimateVisible();
        void openMessages();
        boolean hasRoutePoints();
        void showShortToast(int resId);
        void dismissCarServiceDialog();
        void showConfirmDialog();
        void resetRequest();
        void showAddressNotFoundDialog();
        void showWaitingDriverDifferentAlert(String name);
        void showInfoDialog(String message);
        long getSavedTripTime();
        long calculateDuration(long startTimestamp, long endTimestamp);
        void showPickupMarker(LatLng position);
        void showDestinationMarker(LatLng position, String category_id, int rotation);
        void showRoute(List<Position> positions, boolean reset);
        void openRequestFlow();
        void showReOfferDialog(String carType);
        void onRideStateChanged(RideState rideState);
        void disableMapInteraction();
        void enableMapInteraction();
        void showRideInfoDialog();
        void showLongToast(int resId);
        void showLoading();
        void startRadar();
        void stopRadar();
        void startActivityOf(Class activity);
        void hideLoading();
        void showFareEstimate(float value);
        void close();
        void startActivityAndFinish(Class activity);
        void showHoldToCancel();
        void showRouteLength(String message);
        void showDestinationPin(LatLng position, String etaText, String pinText, boolean reset);
        void showCallTaxiError();
        void showPickupPin(LatLng position, String etaText, String rangeText, boolean reset);
        String getRideRequestOrigin();
        void hideHoldToCancel();
        void dismissTaxiArrivedDialog();
        RideRequest getRideRequestExtra();
        void showTaxiArrivedDialog();
        void animateCameraTo(LatLng center);
        void showErrorDialog(String title, String message);
        void dismissReOfferDialog();
        void updateCancellationFine(int fine);
        void showPinAndDone();
        void onLocationPermissionDenied();
        void showDestinationAddress(String address);
        void onRouteUpdated(boolean success);
        void dismissSearchAndFinish();
        void showConnectionError();
    }

    interface Presenter {
        void start(RideState initialState, boolean isTaxiArrived, boolean isSaved);
        void refreshRide();
        void changeDestination(Address address);
        void changePickup(Address address);
        void resetRequest();
        void retry();
        void reconnect();
        void onPreAuthFailed();
        void confirm();
        void confirmBooking();
        void cancelRequest();
        void onWaitingDriver();
        void onLocationChanged(LocationUpdateEvent event);
        void onCarStateChanged(RideManager.RideState carState);
        BitmapDescriptor getCarIcon();
        RideState getState();
        void pause();
        void resume();
        void destroy();
    }
}
