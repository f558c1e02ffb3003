package me.com.bravono.presentation.ride.call.connect;

import me.com.bravono.R;
import me.com.bravono.models.FilterValue;
import me.com.bravono.models.RideRequest;

/** Presenter of DriverConnectActivity; the driver search itself is CreateAccountPresenter's. */
public class DriverConnectPresenter implements CreateAccountContract.Presenter {

    private final CreateAccountContract.View view;
    private final CreateAccountPresenter search;
    private RideRequest rideRequest;
    private double latitude;
    private double longitude;

    public DriverConnectPresenter(CreateAccountContract.View view, CreateAccountPresenter search) {
        this.view = view;
        this.search = search;
    }

    @Override
    public void setRideRequest(RideRequest rideRequest) {
        this.rideRequest = rideRequest;
    }

    /** The service selected on the request's filters heads the list. */
    @Override
    public void start() {
        if (rideRequest != null && rideRequest.hasServiceFilters()) {
            FilterValue selected = rideRequest.getFilters().serviceFilter.getSelectedValue();
            if (selected != null) {
                view.onServiceChanged(selected.param, selected.text);
            }
        }
    }

    @Override
    public void searchDrivers(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
        search.searchDrivers(latitude, longitude);
    }

    /** The picked driver is the one the ride is requested from (RideRequest.hasDriver). */
    @Override
    public void requestDriver(RideRequest rideRequest) {
        this.rideRequest = rideRequest;
        rideRequest.driverId = rideRequest.preferredDriver.driverId;
        view.navigateToConfirm();
    }

    @Override
    public void onFilterChanged(int visibleCount, String serviceId) {
        if (visibleCount == 0 && serviceId != null) {
            view.showToast(R.string.unavailable_service);
        }
    }

    @Override
    public void retry() {
        view.resetDriverList();
        view.setDriverListLoading(true);
        search.searchDrivers(latitude, longitude);
    }

    @Override
    public void onPaymentMethodAdded() {
        if (rideRequest != null && rideRequest.preferredDriver != null) {
            requestDriver(rideRequest);
        }
    }

    @Override
    public void onInfoClicked() {
        view.showDriverInfoDialog();
    }
}
