package me.com.bravono.orderdelivery.presentation.checkout.ordercheckout.contract;

import me.com.bravono.orderdelivery.model.OrderDelivery;

/** The order checkout's estimate, voucher and order placing. */
public interface OrderCheckoutPresenter {

    void getFareEstimate(double originLatitude, double originLongitude, double destinationLatitude,
                         double destinationLongitude, String currencySymbol, String areaCode);

    void applyVoucher(String promoType, long discountValue, String currencySymbol);

    void createDelivery(OrderDelivery orderDelivery);
}
