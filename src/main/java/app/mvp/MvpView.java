package app.mvp;

import com.zentero.mobile.connect.checkout.meta.CheckoutSettings;
import com.zentero.mobile.connect.payment.CheckoutInfo;

/** A checkout screen's logic as its presenter sees it: the checkout's settings and payment, and closing it. */
public interface MvpView {

    CheckoutSettings getSettings();

    CheckoutInfo getCheckoutInfo();

    void close();
}
