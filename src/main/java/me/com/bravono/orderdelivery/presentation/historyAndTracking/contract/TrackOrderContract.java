package me.com.bravono.orderdelivery.presentation.historyAndTracking.contract;

/** An order's details page and the rating the customer gives a delivered order. */
public interface TrackOrderContract {

    interface View {
        void showLoading();

        void hideLoading();

        void onRatingSaved(boolean success, int rating);
    }

    interface Presenter {
        void rateOrder(int rating, String parentOrderNo);
    }
}
