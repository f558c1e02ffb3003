package me.com.bravono.orderdelivery.presentation.historyAndTracking.repository;

import me.com.bravono.network.retrofit.api.ApiCallback;
import me.com.bravono.network.retrofit.api.ApiCaller;
import okhttp3.ResponseBody;

/** An order's rating, sent to the order service. */
public class OrderDetailsRepository extends ApiCaller {

    public void rateOrder(String parentOrderNo, int rating, ApiCallback<ResponseBody> callback) {
        enqueue(getAccountApi().rateOrderCall(parentOrderNo, rating), callback);
    }
}
