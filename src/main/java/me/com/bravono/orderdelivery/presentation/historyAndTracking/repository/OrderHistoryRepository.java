package me.com.bravono.orderdelivery.presentation.historyAndTracking.repository;

import java.util.List;

import me.com.bravono.network.retrofit.api.ApiCallback;
import me.com.bravono.network.retrofit.api.ApiCaller;
import me.com.bravono.orderdelivery.model.MyOrderHistory;

/** The customer's orders of one month, from the order service. */
public class OrderHistoryRepository extends ApiCaller {

    /** month: 0 = January, as the history pages count. */
    public void loadOrders(int month, String year, ApiCallback<List<MyOrderHistory>> callback) {
        enqueue(getAccountApi().getOrderHistoryCall(month + 1, year), callback);
    }
}
