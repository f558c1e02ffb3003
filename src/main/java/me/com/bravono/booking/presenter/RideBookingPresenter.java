package me.com.bravono.booking.presenter;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

import app.position.PositionDTO;
import me.com.bravono.R;
import me.com.bravono.booking.data.RideBookingRepository;
import me.com.bravono.booking.state.RideBookingState;
import me.com.bravono.booking.view.RideBookingView;
import me.com.bravono.domain.managers.AreaManager;
import me.com.bravono.domain.managers.VoucherService;
import me.com.bravono.domain.ride.model.RideApi;
import me.com.bravono.domain.ride.model.RideData;
import me.com.bravono.domain.ride.model.RidePayment;
import me.com.bravono.domain.ride.model.RideRequest2;
import me.com.bravono.domain.ride.model.Service;
import me.com.bravono.domain.ride.model.Voucher;
import me.com.bravono.infrastructure.network.exception.ErrorWithMessageException;
import me.com.bravono.infrastructure.network.exception.InvalidTokenException;
import me.com.bravono.infrastructure.network.exception.RideResponseException;
import me.com.bravono.infrastructure.network.response.ride.RideEstimateResponse;
import me.com.bravono.models.Address;
import me.com.bravono.models.Area;
import me.com.bravono.models.FareEstimate;
import me.com.bravono.models.ServiceFilter;
import me.com.bravono.models.TaxiPositionAround;
import me.com.bravono.ridehailing.managers.RideSessionManager;

/**
 * The booking screen's logic: services around the pickup, their fares, the promo code and the
 * ride request, on the booking state that RideSessionManager holds.
 */
public class RideBookingPresenter {

    private final RideBookingView view;
    private final RideBookingRepository repository;
    private TaxiPositionAround aroundCarsResult = new TaxiPositionAround();
    private List<ServiceFilter> serviceFilters = new ArrayList<>();

    public RideBookingPresenter(RideBookingView view, RideBookingRepository repository) {
        this.view = view;
        this.repository = repository;
    }

    public RideBookingState getRideRequest() {
        return RideSessionManager.getState();
    }

    /** The last services-and-cars answer; empty before the first one. */
    public TaxiPositionAround getAroundCarsResult() {
        return aroundCarsResult;
    }

    public void loadServiceFilters(LatLng pickup, String pickupName) {
        Address dropOff = getRideRequest().getDropOffAddress();
        LatLng dropOffLatLng = dropOff != null ? new LatLng(dropOff.latitude, dropOff.longitude) : null;
        repository.loadServices(pickup, dropOffLatLng, (result, args) -> {
            if (result == null || result.getServiceFilters() == null) {
                view.showFiltersLoadError(R.string.call_taxi_connection_error);
                return;
            }
            aroundCarsResult = result;
            serviceFilters = result.getServiceFilters();
            view.onServiceFiltersLoaded(serviceFilters);
        });
    }

    /** Each service gets the fare of its type; the route comes with the fares. */
    public void loadEstimates(Address source, Address destination) {
        Area area = AreaManager.getInstance().getCurrentArea();
        String areaCode = area != null ? area.code : null;
        repository.loadEstimates(areaCode, source, destination, (data, args) -> {
            if (data == null || data.estimate == null) {
                view.showRequestError(R.string.call_taxi_connection_error);
                return;
            }
            List<ServiceFilter> estimated = new ArrayList<>(serviceFilters);
            for (RideEstimateResponse.FareEstimate2 item : data.estimate) {
                FareEstimate estimate = new FareEstimate(item);
                estimate.duration = data.duration;
                estimate.distance = data.distance;
                estimate.route = data.routeCoordinates;
                for (ServiceFilter filter : estimated) {
                    if (filter.param != null && filter.param.equalsIgnoreCase(estimate.serviceType)) {
                        filter.fareEstimate = estimate;
                    }
                }
            }
            view.showRoute(data.routeCoordinates, null);
            view.onFiltersEstimated(estimated);
        });
    }

    public void applyPromoCode(String code, me.com.bravono.presentation.ride.dto.PositionDTO pickup,
                               me.com.bravono.presentation.ride.dto.PositionDTO dropOff) {
        view.setPromoButtonEnabled(false);
        ServiceFilter filter = getRideRequest().getServiceFilter();
        repository.applyPromoCode(code, filter != null ? filter.param : null, toDto(pickup), toDto(dropOff),
                new VoucherService.VoucherCallback() {
                    @Override
                    public void onRequestFinished() {
                        view.setPromoButtonEnabled(true);
                    }

                    @Override
                    public void onVoucherApplied(Voucher voucher) {
                        view.onPromoCodeApplied(voucher);
                    }

                    @Override
                    public void onFailedWithMessage(String message) {
                        view.onPromoCodeError(message);
                    }

                    @Override
                    public void onBlocked() {
                        view.showPromoRetryError(R.string.title_error);
                    }

                    @Override
                    public void onUnknownError() {
                        view.showPromoRetryError(R.string.title_error);
                    }

                    @Override
                    public void onCodeRejected() {
                        view.showPromoRetryError(R.string.title_error);
                    }

                    @Override
                    public void onNoArea() {
                        view.showRequestError(R.string.out_of_service_msg);
                    }
                });
    }

    /** Checks again a promo code applied before the addresses changed. */
    public void validatePromoCode(String code, me.com.bravono.presentation.ride.dto.PositionDTO pickup,
                                  me.com.bravono.presentation.ride.dto.PositionDTO dropOff) {
        applyPromoCode(code, pickup, dropOff);
    }

    public void requestRide() {
        RideBookingState state = getRideRequest();
        ServiceFilter filter = state.getServiceFilter();
        RidePayment payment = new RidePayment();
        payment.setVoucher(state.getPromoCode());
        RideRequest2 request = new RideRequest2.Builder()
                .setPickup(toRideAddress(state.getPickupAddress()))
                .setDestination(toRideAddress(state.getDropOffAddress()))
                .setService(new Service(filter != null ? filter.param : null))
                .setSurgeMultiplier(filter != null ? filter.surgePriceMultiplier : 1d)
                .setPayment(payment)
                .build();
        view.setBookButtonEnabled(false);
        repository.requestRide(request, new RideApi.Callback<RideData, RideResponseException>() {
            @Override
            public void onSuccess(RideData result) {
                view.setBookButtonEnabled(true);
                view.onRideCreated(result.getRideId());
            }

            @Override
            public void onError(RideResponseException error) {
                view.setBookButtonEnabled(true);
                if (error instanceof InvalidTokenException) {
                    view.onSessionExpired();
                } else if (error instanceof ErrorWithMessageException) {
                    view.showRequestErrorMessage(error.getMessage());
                } else {
                    view.showRequestError(R.string.call_taxi_connection_error);
                }
            }
        });
    }

    private static PositionDTO toDto(me.com.bravono.presentation.ride.dto.PositionDTO position) {
        return position == null ? null : new PositionDTO(position.latitude, position.longitude, position.geohash);
    }

    private static me.com.bravono.domain.ride.model.Address toRideAddress(Address address) {
        if (address == null) {
            return null;
        }
        return me.com.bravono.domain.ride.model.Address.createFrom(address);
    }
}
