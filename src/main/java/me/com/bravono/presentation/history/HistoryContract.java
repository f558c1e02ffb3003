package me.com.bravono.presentation.history;

import me.com.bravono.models.PoolingPayload;
import me.com.bravono.models.RideHistory;

/** A month's page of the ride history and what acts for it. */
public interface HistoryContract {

    interface HistoryView {

        void showRide(RideHistory ride, boolean isDebugBuild);

        void showLoading();

        void hideLoading();

        void handleSessionError();

        void onRideSelected(RideHistory slimRideInfo);

        /** payload is null when the ride could not be fetched. */
        void onRideDataResult(PoolingPayload payload, boolean isWorkOrRelay);
    }

    interface Presenter {

        /** month as the pager counts it (0 = January), year as text. */
        void loadRides(String month, String year);

        void onRideClicked(RideHistory ride);

        void fetchRide(String rideId, boolean isDebugBuild);
    }
}
