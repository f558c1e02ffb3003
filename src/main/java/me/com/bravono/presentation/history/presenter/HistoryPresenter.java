package me.com.bravono.presentation.history.presenter;

import androidx.annotation.NonNull;

import me.com.bravono.infrastructure.network.response.ride.RideHistoryResponse;
import me.com.bravono.infrastructure.network.response.ride.RideListResponse;
import me.com.bravono.models.PoolingPayload;
import me.com.bravono.models.RideHistory;
import me.com.bravono.network.retrofit.api.ApiCallback;
import me.com.bravono.network.retrofit.api.ApiResponseData;
import me.com.bravono.presentation.history.HistoryContract;
import me.com.bravono.presentation.history.interactor.HistoryInteractor;

/** Acts for a month's page of the ride history; the page's loader reads the rides themselves. */
public class HistoryPresenter implements HistoryContract.Presenter {

    private final HistoryContract.HistoryView view;
    private final HistoryInteractor interactor;

    public HistoryPresenter(HistoryContract.HistoryView view, HistoryInteractor interactor) {
        this.view = view;
        this.interactor = interactor;
    }

    @Override
    public void loadRides(String month, String year) {
        // The rides come from the local ride store through the page's loader: nothing to fetch.
        view.hideLoading();
    }

    @Override
    public void onRideClicked(RideHistory ride) {
        view.onRideSelected(ride);
    }

    @Override
    public void fetchRide(String rideId, boolean isDebugBuild) {
        interactor.fetchRide(rideId, new ApiCallback<RideListResponse>() {
            @Override
            public void onSucceed(@NonNull ApiResponseData<? extends RideListResponse> data) {
                RideListResponse rides = data.getModel();
                PoolingPayload payload = null;
                if (rides != null && rides.ridesHistory != null && !rides.ridesHistory.isEmpty()) {
                    RideHistoryResponse ride = rides.ridesHistory.get(0);
                    payload = new PoolingPayload(ride);
                }
                view.onRideDataResult(payload, false);
            }

            @Override
            public void onFailed(@NonNull ApiResponseData<? extends RideListResponse> data) {
                if (data.getStatusCode() == 401 || data.getStatusCode() == 403) {
                    view.hideLoading();
                    view.handleSessionError();
                } else {
                    view.onRideDataResult(null, false);
                }
            }
        });
    }
}
