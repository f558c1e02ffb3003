package me.com.bravono.orderdelivery.presentation.historyAndTracking.data;

import me.com.bravono.network.retrofit.api.ApiCallback;
import me.com.bravono.network.retrofit.api.ApiCaller;
import me.com.bravono.orderdelivery.model.OrderDelivery;

/** One order's current state, and its cancelling, from the order service. */
public class OrderHistoryModel extends ApiCaller {

    public void getOrderStatus(String parentOrderNo, ApiCallback<OrderDelivery> callback) {
        enqueue(getAccountApi().getOrderStatusCall(parentOrderNo), callback);
    }

    public void cancelOrder(String parentOrderNo, ApiCallback<OrderDelivery> callback) {
        enqueue(getAccountApi().cancelOrderCall(parentOrderNo), callback);
    }
}
