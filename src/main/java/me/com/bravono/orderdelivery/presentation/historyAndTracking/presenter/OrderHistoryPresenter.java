package me.com.bravono.orderdelivery.presentation.historyAndTracking.presenter;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import me.com.bravono.network.retrofit.api.ApiCallback;
import me.com.bravono.network.retrofit.api.ApiResponseData;
import me.com.bravono.orderdelivery.model.MyOrderHistory;
import me.com.bravono.orderdelivery.presentation.historyAndTracking.contract.OrderHistoryContract;
import me.com.bravono.orderdelivery.presentation.historyAndTracking.repository.OrderHistoryRepository;

/** Loads a month's orders into its history page. */
public class OrderHistoryPresenter implements OrderHistoryContract.OrderHistoryContractPresenter {

    private final OrderHistoryContract.OrderHistoryContractView view;
    private final OrderHistoryRepository repository;

    public OrderHistoryPresenter(OrderHistoryContract.OrderHistoryContractView view, OrderHistoryRepository repository) {
        this.view = view;
        this.repository = repository;
    }

    @Override
    public void loadOrders(String month, String year) {
        view.showProgress();
        repository.loadOrders(Integer.parseInt(month), year, new ApiCallback<List<MyOrderHistory>>() {
            @Override
            public void onSucceed(@NonNull ApiResponseData<? extends List<MyOrderHistory>> data) {
                view.hideProgress();
                view.showOrders(data.getModel() == null ? null : new ArrayList<MyOrderHistory>(data.getModel()));
            }

            @Override
            public void onFailed(@NonNull ApiResponseData<? extends List<MyOrderHistory>> data) {
                view.hideProgress();
                view.showOrders(null);
            }
        });
    }
}
