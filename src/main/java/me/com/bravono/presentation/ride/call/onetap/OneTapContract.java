package me.com.bravono.presentation.ride.call.onetap;

import me.com.bravono.models.Area;
import me.com.bravono.models.FareEstimate;
import me.com.bravono.models.ServiceFilter;

/** The one-tap ride screen and its presenter. */
public interface OneTapContract {

    interface View2 {
        void showService(ServiceFilter service);

        void showPaymentMethod(String paymentInfo);

        void showFareEstimate(FareEstimate fareEstimate, Area area);

        void showIllustrativeCost();

        void refreshView();

        void enableContinueButton();

        void disableContinueButton();

        void trackRideRequested(ServiceFilter service);

        void openRideScreen();

        void openCorporateConfirmation();

        void openLogin();

        void showGenericError();

        void showMessageDialog(int referenceKey);

        void showErrorDialog(String message);
    }

    interface Presenter {
        void setService(ServiceFilter service);

        ServiceFilter getService();

        void onAreaReady();

        void loadPickupAddress(double latitude, double longitude);

        void loadFareEstimate();

        void confirmRide();
    }
}
