package me.com.bravono.orderdelivery.presentation.checkout.ordercheckout.presenter;

import android.os.Bundle;

import me.com.bravono.orderdelivery.model.OrderDelivery;
import me.com.bravono.orderdelivery.presentation.checkout.orderDetails.OrderCheckoutView;
import me.com.bravono.orderdelivery.presentation.checkout.orderDetails.data.OrderDetailsProvider;
import me.com.bravono.orderdelivery.presentation.checkout.ordercheckout.contract.CheckoutView;
import me.com.bravono.orderdelivery.presentation.checkout.ordercheckout.contract.OrderCheckoutPresenter;

/**
 * The order checkout's presenter: the same estimate, voucher and order placing as the new
 * checkout's (orderDetails.presenter.OrderCheckoutPresenter), told to this screen's view. Placing
 * shows the loading dialog until the answer.
 */
public class OrderCheckoutPresenterImpl implements OrderCheckoutPresenter {

    private final CheckoutView view;
    private final me.com.bravono.orderdelivery.presentation.checkout.orderDetails.presenter.OrderCheckoutPresenter checkout;

    public OrderCheckoutPresenterImpl(CheckoutView view, OrderDetailsProvider provider) {
        this.view = view;
        this.checkout = new me.com.bravono.orderdelivery.presentation.checkout.orderDetails.presenter.OrderCheckoutPresenter(
                new OrderCheckoutView() {
                    @Override
                    public void onOrderSubmitted(OrderDelivery orderDelivery, String errorMessage) {
                        view.hideLoading2();
                        view.onDeliveryCreated(orderDelivery, errorMessage);
                    }

                    @Override
                    public void onFareEstimateUpdated(String updatedFareEstimate) {
                        view.showFareEstimate(updatedFareEstimate);
                    }

                    @Override
                    public void onNavigateToRideRequest(int requestCode, Bundle args) {
                        view.onNavigateToRideRequest(requestCode, args);
                    }

                    @Override
                    public void onEstimateOrPromoApplied(String estimatedFareOrPromoId, boolean isFreeDelivery) {
                        view.showPromoResult(estimatedFareOrPromoId, isFreeDelivery);
                    }
                }, provider);
    }

    @Override
    public void getFareEstimate(double originLatitude, double originLongitude, double destinationLatitude,
                                double destinationLongitude, String currencySymbol, String areaCode) {
        checkout.requestFareEstimate(originLatitude, originLongitude, destinationLatitude, destinationLongitude,
                currencySymbol, areaCode);
    }

    @Override
    public void applyVoucher(String promoType, long discountValue, String currencySymbol) {
        checkout.applyVoucher(promoType, discountValue, currencySymbol);
    }

    @Override
    public void createDelivery(OrderDelivery orderDelivery) {
        view.showLoading();
        checkout.submitOrder(orderDelivery);
    }
}
