package me.com.bravono.presentation.ride.request.presenter;

import android.location.Location;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;

import me.com.bravono.core.tools.markers.MarkerIconProvider;
import me.com.bravono.domain.managers.RideManager;
import me.com.bravono.infrastructure.service.location.LocationTrackingService;
import me.com.bravono.infrastructure.service.location.LocationUpdateEvent;
import me.com.bravono.models.Address;
import me.com.bravono.models.RideRequest;
import me.com.bravono.presentation.ride.request.RideContract;
import me.com.bravono.presentation.ride.request.RideInteractor;
import me.com.bravono.presentation.ride.request.RideState;

/**
 * The first version's ride screen: follows the RideManager's car state, shows the ride's pickup
 * and destination, and passes changes and cancellation to the RideManager.
 */
public class RidePresenter implements RideContract.Presenter {

    private RideContract.RideView view;
    private final RideInteractor interactor;
    private final boolean isCancelButtonShown;
    private RideState state;

    public RidePresenter(RideContract.RideView view, RideInteractor interactor, boolean isCancelButtonShown) {
        this.view = view;
        this.interactor = interactor;
        this.isCancelButtonShown = isCancelButtonShown;
    }

    @Override
    public void start(RideState initialState, boolean isTaxiArrived, boolean isSaved) {
        state = initialState;
        RideRequest request = view.getRideRequestExtra();
        if (request != null && !isSaved) {
            interactor.setRideRequest(request);
        }
        view.showMapFragment(LocationTrackingService.getLastKnownLatLng(), () -> {
            showRide();
            if (interactor.getCarState() != null) {
                onCarStateChanged(interactor.getCarState());
            }
            if (isTaxiArrived) {
                view.showTaxiArrivedDialog();
            }
        });
    }

    private void showRide() {
        RideRequest request = interactor.getCurrentRequest();
        if (view == null || request == null) {
            return;
        }
        if (request.pickupAddress != null) {
            view.showPickupMarker(new LatLng(request.pickupAddress.latitude, request.pickupAddress.longitude));
        }
        if (request.destinationAddress != null) {
            view.showDestinationAddress(request.destinationAddress.formattedAddress);
        }
        if (request.fareEstimate > 0) {
            view.showFareEstimate((float) request.fareEstimate);
        }
        if (state != null) {
            view.onRideStateChanged(state);
        }
    }

    @Override
    public void refreshRide() {
        showRide();
    }

    @Override
    public void changeDestination(Address address) {
        RideRequest request = interactor.getCurrentRequest();
        if (request == null || address == null) {
            view.onRouteUpdated(false);
            return;
        }
        request.destinationAddress = address;
        request.changedByUser = true;
        view.showDestinationAddress(address.formattedAddress);
        view.onRouteUpdated(true);
    }

    @Override
    public void changePickup(Address address) {
        RideRequest request = interactor.getCurrentRequest();
        if (request == null || address == null) {
            view.onRouteUpdated(false);
            return;
        }
        request.pickupAddress = address;
        request.changedByUser = true;
        view.showPickupMarker(new LatLng(address.latitude, address.longitude));
        view.onRouteUpdated(true);
    }

    @Override
    public void resetRequest() {
        interactor.reset();
        view.clearMapOverlays();
    }

    @Override
    public void retry() {
        refreshRide();
    }

    @Override
    public void reconnect() {
        refreshRide();
    }

    @Override
    public void onPreAuthFailed() {
        view.close();
    }

    @Override
    public void confirm() {
        view.showRideInfoDialog();
    }

    @Override
    public void confirmBooking() {
        view.close();
    }

    @Override
    public void cancelRequest() {
        interactor.cancelRide();
        view.dismissSearchAndFinish();
    }

    @Override
    public void onWaitingDriver() {
        view.stopRadar();
        if (isCancelButtonShown) {
            view.showHoldToCancel();
        }
    }

    @Override
    public void onLocationChanged(LocationUpdateEvent event) {
        // Before a driver is on the way the camera follows the rider.
        if (state == null || state == RideState.SEARCHING_DRIVERS) {
            Location location = event.getLocation();
            view.animateCameraTo(new LatLng(location.getLatitude(), location.getLongitude()));
        }
    }

    @Override
    public void onCarStateChanged(RideManager.RideState carState) {
        if (view == null || carState == null) {
            return;
        }
        switch (carState) {
            case CALLING_TAXI:
            case CALLED_TAXI:
                setState(RideState.SEARCHING_DRIVERS);
                view.startRadar();
                break;
            case RE_OFFER:
                RideRequest request = interactor.getCurrentRequest();
                view.showReOfferDialog(request != null ? request.service : null);
                break;
            case WAITING_TAXI:
                setState(RideState.WAITING_DRIVER);
                break;
            case TAXI_ARRIVED:
                setState(RideState.WAITING_DRIVER);
                view.showTaxiArrivedDialog();
                break;
            case IN_RIDE:
                view.dismissTaxiArrivedDialog();
                setState(RideState.IN_TRIP);
                break;
            case IDLE:
                view.close();
                break;
            default:
                break;
        }
    }

    private void setState(RideState newState) {
        if (newState != state) {
            state = newState;
            view.onRideStateChanged(newState);
        }
    }

    @Override
    public BitmapDescriptor getCarIcon() {
        return BitmapDescriptorFactory.fromBitmap(MarkerIconProvider.getInstance().getCarIcon(null));
    }

    @Override
    public RideState getState() {
        return state;
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
        refreshRide();
    }

    @Override
    public void destroy() {
        view = null;
    }
}
