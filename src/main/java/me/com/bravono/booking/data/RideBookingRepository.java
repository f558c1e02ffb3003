package me.com.bravono.booking.data;

import com.google.android.gms.maps.model.LatLng;

import app.dto.FareRateDTO;
import app.position.PositionDTO;
import me.com.bravono.application.EasyApp;
import me.com.bravono.domain.managers.VoucherService;
import me.com.bravono.domain.ride.model.RideApi;
import me.com.bravono.domain.ride.model.RideData;
import me.com.bravono.domain.ride.model.RideRequest2;
import app.translation.TranslationManagerProvider;
import me.com.bravono.infrastructure.network.exception.RideResponseException;
import me.com.bravono.infrastructure.network.response.ride.RideEstimateResponse;
import me.com.bravono.infrastructure.repository.RideRepositoryImpl;
import me.com.bravono.models.Address;
import me.com.bravono.models.TaxiPositionAround;
import me.com.bravono.network.retrofit.api.ApiCallback;
import me.com.bravono.network.retrofit.api.ApiResponseData;
import me.com.bravono.network.retrofit.endpoints.FareRateEndpoint;
import me.com.bravono.ridehailing.utils.ArgsCallback;
import me.com.bravono.v2.ui.ride.fragments.FulfillmentType;
import me.com.bravono.v2.ui.ride.interactors.AreaValidator;

/**
 * The booking screen's backend calls, over the endpoints the ride screens already use: services
 * and cars around the pickup, fare estimates, promo codes and the ride request.
 */
public class RideBookingRepository {

    /** Radius in km of the services and cars search around the pickup. */
    private static final float NEARBY_RADIUS_KM = 5f;
    /** Promo codes are checked for a cash ride. */
    private static final String PAYMENT_METHOD = "money";

    private final FareRateEndpoint fareRateEndpoint = new FareRateEndpoint();
    private final AreaValidator areaValidator = new AreaValidator(fareRateEndpoint);

    public void loadServices(LatLng pickup, LatLng dropOff, ArgsCallback<TaxiPositionAround> callback) {
        areaValidator.fetchNearbyTaxis(pickup, NEARBY_RADIUS_KM, dropOff, callback);
    }

    /** The callback gets null when the request fails. */
    public void loadEstimates(String areaCode, Address pickup, Address dropOff,
                              ArgsCallback<RideEstimateResponse> callback) {
        FareRateDTO fareRate = new FareRateDTO(areaCode, pickup.latitude, pickup.longitude,
                dropOff.latitude, dropOff.longitude, FulfillmentType.ON_DEMAND.getValue());
        fareRateEndpoint.getFareRates(fareRate, new ApiCallback<ApiResponseData<RideEstimateResponse>>() {
            @Override
            public void onSucceed(ApiResponseData<? extends ApiResponseData<RideEstimateResponse>> response) {
                ApiResponseData<RideEstimateResponse> model = response.getModel();
                callback.acceptWithArgs(model != null ? model.getModel() : null);
            }

            @Override
            public void onFailed(ApiResponseData<? extends ApiResponseData<RideEstimateResponse>> response) {
                callback.acceptWithArgs(null);
            }
        });
    }

    public void applyPromoCode(String code, String service, PositionDTO pickup, PositionDTO dropOff,
                               VoucherService.VoucherCallback callback) {
        VoucherService.getInstance(TranslationManagerProvider.Companion.getInstance(EasyApp.getInstance(), false, false))
                .applyVoucher(code, PAYMENT_METHOD, service, pickup, dropOff, callback);
    }

    public void requestRide(RideRequest2 request, RideApi.Callback<RideData, RideResponseException> callback) {
        new RideRepositoryImpl().requestRide(request, callback);
    }
}
