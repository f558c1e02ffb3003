package me.com.bravono.orderdelivery.presentation.checkout.ordercheckout.promo;

import me.com.bravono.models.Area;
import me.com.bravono.orderdelivery.model.OrderVoucher;

/** The delivery promo code screen and its presenter. */
public interface PromoCodeContract {

    interface PromoCodeView {
        void showPromoResult(OrderVoucher orderVoucher, String errorMessage);

        void showLoading();

        void hideLoading2();
    }

    interface PromoCodePresenter {
        void applyPromoCode(String code, Area area);
    }
}
