package session;

import com.zentero.mobile.connect.checkout.meta.CheckoutSettings;
import com.zentero.mobile.connect.payment.BrandsValidation;
import com.zentero.mobile.connect.payment.CheckoutInfo;

/**
 * One running checkout as its screens see it: its settings, accepted brands and payment, whether
 * a payment is being processed, and the pay and cancel actions.
 */
public interface CheckoutSession {

    CheckoutSettings getSettings();

    BrandsValidation getBrandsValidation();

    CheckoutInfo getPaymentInfo();

    boolean isProcessing();

    boolean isBackNavigationDisabled();

    void pay();

    void cancel();
}
