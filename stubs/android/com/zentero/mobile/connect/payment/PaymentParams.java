package com.zentero.mobile.connect.payment;

import com.zentero.mobile.connect.exception.PaymentError;
import com.zentero.mobile.connect.exception.PaymentException;

/* Stand-in for the Zentero Connect payment SDK (not served): the parameters every payment has. */
public class PaymentParams {
    private final String checkoutId;
    private final String paymentBrand;
    private String shopperResultUrl;

    public PaymentParams(String checkoutId, String paymentBrand) throws PaymentException {
        if (checkoutId == null || checkoutId.isEmpty()) {
            throw new PaymentException(PaymentError.parametersError("Checkout id is missing."));
        }
        if (paymentBrand == null || paymentBrand.isEmpty()) {
            throw new PaymentException(PaymentError.parametersError("Payment brand is missing."));
        }
        this.checkoutId = checkoutId;
        this.paymentBrand = paymentBrand;
    }

    public String getCheckoutId() {
        return checkoutId;
    }

    public String getPaymentBrand() {
        return paymentBrand;
    }

    /** The URL (the app's own scheme) the shopper comes back to after a redirect. */
    public void setShopperResultUrl(String shopperResultUrl) {
        this.shopperResultUrl = shopperResultUrl;
    }

    public String getShopperResultUrl() {
        return shopperResultUrl;
    }
}
