package me.com.bravono.presentation.purchaseHistory.contract;

/** Loads a month's purchases into its page. */
public interface PurchaseHistoryPresenter {

    /** The month as the pager gives it (0 = January), the year and the current area's code. */
    void loadPurchases(String month, String year, String areaCode);
}
