package me.com.bravono.presentation.ride.call.onetap;

import app.ride.data.AddressDataSource.ResultCallback;

import me.com.bravono.R;
import me.com.bravono.application.EasyApp;
import me.com.bravono.domain.managers.AreaManager;
import me.com.bravono.domain.managers.SessionManager;
import me.com.bravono.domain.ride.model.RideApi;
import me.com.bravono.domain.ride.model.RideData;
import me.com.bravono.infrastructure.database.CreditCardRecord;
import me.com.bravono.infrastructure.network.exception.RideResponseException;
import me.com.bravono.infrastructure.service.utils.core.StringUtils;
import me.com.bravono.models.ServiceFilter;
import me.com.bravono.v2.common.model.AddressV2;

/**
 * The one-tap presenter: shows the service once the area is known, finds the pickup at the first
 * position, and sends the ride for the service's pickup and destination.
 */
public class CreateAccountService implements OneTapContract.Presenter {

    private final OneTapContract.View2 view;
    private final CreateAccountContract interactor;
    private ServiceFilter service;

    public CreateAccountService(OneTapContract.View2 view, CreateAccountContract interactor) {
        this.view = view;
        this.interactor = interactor;
    }

    @Override
    public void setService(ServiceFilter service) {
        this.service = service;
    }

    @Override
    public ServiceFilter getService() {
        return service;
    }

    @Override
    public void onAreaReady() {
        view.showService(service);
        CreditCardRecord card = interactor.getPaymentCard();
        view.showPaymentMethod(card != null ? card.getMaskedNumber() : EasyApp.getAppContext().getString(R.string.cash));
    }

    @Override
    public void loadPickupAddress(double latitude, double longitude) {
        interactor.findPickup(latitude, longitude, new ResultCallback<AddressV2, Throwable>() {
            @Override
            public void onSuccess(AddressV2 value) {
                service.pickup = me.com.bravono.models.Address.fromAddressV2(value);
                view.showService(service);
            }

            @Override
            public void onError(Throwable error) {
                view.showGenericError();
            }
        });
    }

    /** The filter carries its own estimate; without one the illustrative cost stays. */
    @Override
    public void loadFareEstimate() {
        if (service.fareEstimate != null) {
            view.showFareEstimate(service.fareEstimate, AreaManager.getInstance().getCurrentArea());
        } else {
            view.showIllustrativeCost();
        }
    }

    /**
     * A corporate customer's ride goes to the corporate confirmation instead. 401 and 403 end the session and open the login; an error text from the server is shown as
     * is; anything else is the generic error. The button is enabled again after a failure.
     */
    @Override
    public void confirmRide() {
        if (SessionManager.getInstance().getCustomer().isCorporate) {
            view.openCorporateConfirmation();
            return;
        }
        view.disableContinueButton();
        interactor.requestRide(service, new RideApi.Callback<RideData, RideResponseException>() {
            @Override
            public void onSuccess(RideData result) {
                view.trackRideRequested(service);
                view.openRideScreen();
            }

            @Override
            public void onError(RideResponseException error) {
                view.enableContinueButton();
                if (error.getCode() == 401 || error.getCode() == 403) {
                    view.openLogin();
                } else if (StringUtils.isNotEmpty(error.getErrorText())) {
                    view.showErrorDialog(error.getErrorText());
                } else {
                    view.showGenericError();
                }
            }
        });
    }
}
