package me.com.bravono.presentation.ride.call.confirmation;

import me.com.bravono.domain.ride.model.RideApi;
import me.com.bravono.domain.ride.model.RideData;
import me.com.bravono.infrastructure.network.exception.RideResponseException;
import me.com.bravono.models.Address;
import me.com.bravono.models.Area;
import me.com.bravono.models.Place;
import me.com.bravono.models.RideRequest;
import me.com.bravono.models.ServiceFilter;

/** The confirm-address screen's request: its addresses, service, voucher and the ride request it sends. */
public class ConfirmAddressPresenter {

    private final ConfirmAddressView.Callbacks view;
    private final ConfirmAddressDependencies dependencies;
    private RideRequest rideRequest;
    private Area area;
    private ServiceFilter serviceFilter;

    public ConfirmAddressPresenter(ConfirmAddressView.Callbacks view, ConfirmAddressDependencies dependencies) {
        this.view = view;
        this.dependencies = dependencies;
    }

    public void onFirstCreate() {
        if (rideRequest == null) rideRequest = dependencies.loadRideRequest();
    }

    public boolean hasValidRideRequest() {
        return rideRequest != null && rideRequest.pickupAddress != null;
    }

    public void load() {
        view.updateAddressFields();
    }

    public RideRequest getRideRequest() { return rideRequest; }

    public void setRideRequest(RideRequest rideRequest) { this.rideRequest = rideRequest; }

    public void updateRideRequest(RideRequest rideRequest) {
        this.rideRequest = rideRequest;
        rideRequest.save();
    }

    public Area getArea() { return area; }

    public void setArea(Area area) { this.area = area; }

    public boolean isPickupAddressVerified() { return rideRequest != null && rideRequest.addressVerified; }

    public void clearDestination() {
        rideRequest.destinationAddress = null;
        onAddressesUpdated();
    }

    public void onAddressesUpdated() {
        rideRequest.save();
        view.updateAddressFields();
    }

    public void onAddressSelected(Address address) {
        rideRequest.destinationAddress = address;
        onAddressesUpdated();
    }

    public void onPlaceSelected(Place place) {
        onAddressSelected(toAddress(place));
    }

    public void onAddressEdited(Address address) {
        rideRequest.pickupAddress = address;
        rideRequest.addressVerified = false;
        onAddressesUpdated();
    }

    public void onPlaceEdited(Place place) {
        onAddressEdited(toAddress(place));
    }

    public void setAddressNumber(String number) {
        rideRequest.pickupAddress.number = number;
        rideRequest.addressVerified = true;
    }

    public void setReference(String reference) { rideRequest.reference = reference; }

    public void setVoucherCode(String voucher) { rideRequest.voucherCode = voucher; }

    public void setInitialServiceFilter(ServiceFilter filter) { serviceFilter = filter; }

    public void selectServiceFilter(ServiceFilter filter) {
        serviceFilter = filter;
        rideRequest.service = filter.param;
    }

    public void confirmAddress() {
        if (rideRequest.pickupAddress == null) view.showIncompleteAddressDialog();
        else requestRide();
    }

    public void requestRide() {
        ServiceFilter service = serviceFilter != null ? serviceFilter : view.getSelectedServiceFilter();
        service.pickup = rideRequest.pickupAddress;
        service.destination = rideRequest.destinationAddress;
        view.disableRequestButton();
        dependencies.requestRide(service, new RideApi.Callback<RideData, RideResponseException>() {
            @Override public void onSuccess(RideData result) {
                view.trackRequestConfirmed();
                view.startRideAndClose();
            }

            @Override public void onError(RideResponseException error) {
                view.enableRequestButton();
                view.showErrorMessage(error.getMessage());
            }
        });
    }

    private static Address toAddress(Place place) {
        Address address = new Address();
        address.name = place.name;
        address.street = place.getStreet();
        address.formattedAddress = place.getFullAddress();
        return address;
    }
}
