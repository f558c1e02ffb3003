package me.com.bravono.presentation.purchaseHistory.contract;

import java.util.ArrayList;

import me.com.bravono.models.PurchaseHistory;

/** A month's page of the purchase history. */
public interface PurchaseHistoryView {

    void showLoading();

    void hideLoading();

    /** null or empty when the month has no purchases or the load failed. */
    void showPurchases(ArrayList<PurchaseHistory> purchases);
}
