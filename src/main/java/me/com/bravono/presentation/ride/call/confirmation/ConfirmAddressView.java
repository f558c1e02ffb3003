package me.com.bravono.presentation.ride.call.confirmation;

import me.com.bravono.models.Driver;
import me.com.bravono.models.FareEstimate;
import me.com.bravono.models.RideRequest;
import me.com.bravono.models.ServiceFilter;

/**
 * The confirmation screen as ConfirmAddressPresenter drives it (ConfirmAddressActivity).
 */
public interface ConfirmAddressView {

    interface Callbacks {
        void updateAddressFields();

        void setRouteAddresses(String pickupAddress, String destinationAddress);

        void setDestinationAndNumber(String destinationAddress, String destinationNumber);

        void setDestinationText(String text);

        void setAddressNumberInput(String addressNumber, boolean validated, int inputType);

        void setPickupText(String address);

        void setAddressNumber2(String text);

        String getAddressNumber2();

        void setReferenceText(String pickupReference);

        void setVoucherCode(String voucher);

        void updatePaymentLabel(String paymentLabel);

        void updateCarOptionVisibility(boolean showCarOptionFilter);

        void showToast(int resourceId);

        void showErrorWithArgs(int resourceId, int argRes1, int argRes2);

        void showTipView();

        String getTipValue();

        void restoreTip();

        void hidePaymentContainer();

        void callSupport();

        void openLogin();

        void openWallet();

        void openCorporateRideConfirmation();

        void openAddPaymentMethod();

        void disableRequestButton();

        void enableRequestButton();

        void showConfirmAddressDialog();

        void showDriver(boolean shouldShow, Driver driver);

        void checkLocationProvider(String errorCode);

        void showErrorMessage(String message);

        void showInfoDialog(int messageRes);

        void showErrorDialog(int messageRes, int requestCode);

        void applyRideRequest(RideRequest rideRequest);

        void showFareEstimateDialog(FareEstimate fareEstimate);

        void showPriceDialog(double currentPricing);

        void showNoteDialog(String note);

        void showTipDialog(int messageRes);

        void startRideAndClose();

        void dismissDialogs();

        void onServiceFiltersRequested();

        void showIncompleteAddressDialog();

        ServiceFilter getSelectedServiceFilter();

        void showPreAuthError();

        void trackRequestConfirmed();

        void onUnauthorized();
    }
}
