package me.com.bravono.presentation.ride.call.connect;

import java.util.List;

import me.com.bravono.models.Driver;
import me.com.bravono.models.RideRequest;

/** The driver connect screen (DriverConnectActivity) and its presenter (DriverConnectPresenter). */
public interface CreateAccountContract {

    interface View {
        void setDriverListLoading(boolean visible);

        void stopRefreshing();

        void showDriverInfoDialog();

        void showToast(int resId);

        void showDrivers(List<Driver> drivers);

        void navigateToConfirm();

        void onRetryDriverSearch();

        void openAddPaymentMethod();

        void openLogin();

        void resetDriverList();

        void onServiceChanged(String serviceID, String serviceName);
    }

    interface Presenter {
        void setRideRequest(RideRequest rideRequest);

        void start();

        void searchDrivers(double latitude, double longitude);

        void requestDriver(RideRequest rideRequest);

        void onFilterChanged(int visibleCount, String serviceId);

        void retry();

        void onPaymentMethodAdded();

        void onInfoClicked();
    }
}
