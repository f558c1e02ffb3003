package me.com.bravono.orderdelivery.presentation.historyAndTracking.contract;

import java.util.ArrayList;

import me.com.bravono.orderdelivery.model.MyOrderHistory;

/** A month's page of the order history and what loads it. */
public interface OrderHistoryContract {

    interface OrderHistoryContractView {
        void showProgress();

        void hideProgress();

        void showOrders(ArrayList<MyOrderHistory> historyList);
    }

    interface OrderHistoryContractPresenter {
        /** The month as the pager gives it (0 = January) and the year. */
        void loadOrders(String month, String year);
    }
}
