package me.com.bravono.presentation.purchaseHistory.interactor;

import java.util.List;

import me.com.bravono.data.api.response.wallet.PurchaseHistoryResponse;
import me.com.bravono.network.retrofit.api.ApiCallback;
import me.com.bravono.network.retrofit.api.ApiCaller;

/** The customer's purchases of one month, from the passenger API. */
public class PurchaseHistoryInteractor extends ApiCaller {

    /** month: 0 = January, as the history pages count. */
    public void loadPurchases(int month, String year, String areaCode,
                              ApiCallback<List<PurchaseHistoryResponse>> callback) {
        enqueue(getAccountApi().getPurchaseHistoryCall(month + 1, year, areaCode), callback);
    }
}
