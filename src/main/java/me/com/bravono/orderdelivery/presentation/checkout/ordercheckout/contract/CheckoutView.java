package me.com.bravono.orderdelivery.presentation.checkout.ordercheckout.contract;

import android.os.Bundle;

import me.com.bravono.orderdelivery.model.OrderDelivery;

/** What the order checkout's presenter tells its screen. */
public interface CheckoutView {

    /** The placed order, or null with the error's text when it failed. */
    void onDeliveryCreated(OrderDelivery orderDelivery, String error);

    /** The price after a voucher: a text, or "Free". */
    void showFareEstimate(String fare);

    void onNavigateToRideRequest(int requestCode, Bundle args);

    /** The estimated fare text, or the first-order voucher's id when delivery is free. */
    void showPromoResult(String result, boolean isFree);

    void showLoading();

    void hideLoading2();
}
