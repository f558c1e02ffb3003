package me.com.bravono.orderdelivery.presentation.historyAndTracking.presenter;

import androidx.annotation.NonNull;

import me.com.bravono.network.retrofit.api.ApiCallback;
import me.com.bravono.network.retrofit.api.ApiResponseData;
import me.com.bravono.orderdelivery.presentation.historyAndTracking.contract.TrackOrderContract;
import me.com.bravono.orderdelivery.presentation.historyAndTracking.repository.OrderDetailsRepository;
import okhttp3.ResponseBody;

/** Sends the customer's rating of a delivered order and tells the page whether it was saved. */
public class OrderDetailsPresenter implements TrackOrderContract.Presenter {

    private final TrackOrderContract.View view;
    private final OrderDetailsRepository repository;

    public OrderDetailsPresenter(TrackOrderContract.View view, OrderDetailsRepository repository) {
        this.view = view;
        this.repository = repository;
    }

    @Override
    public void rateOrder(final int rating, String parentOrderNo) {
        view.showLoading();
        repository.rateOrder(parentOrderNo, rating, new ApiCallback<ResponseBody>() {
            @Override
            public void onSucceed(@NonNull ApiResponseData<? extends ResponseBody> data) {
                view.hideLoading();
                view.onRatingSaved(true, rating);
            }

            @Override
            public void onFailed(@NonNull ApiResponseData<? extends ResponseBody> data) {
                view.hideLoading();
                view.onRatingSaved(false, rating);
            }
        });
    }
}
