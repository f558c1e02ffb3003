package com.zentero.mobile.connect.payment;

/* Stand-in for the Zentero Connect payment SDK (not served): a checkout, its amount and currency, and the resource path the app's backend asks the payment status at. */
public class CheckoutInfo {
    private final String checkoutId;
    private final String resourcePath;
    private final double amount;
    private final String currencyCode;

    public CheckoutInfo(String checkoutId, String resourcePath) {
        this(checkoutId, resourcePath, 0, null);
    }

    public CheckoutInfo(String checkoutId, String resourcePath, double amount, String currencyCode) {
        this.checkoutId = checkoutId;
        this.resourcePath = resourcePath;
        this.amount = amount;
        this.currencyCode = currencyCode;
    }

    public String getCheckoutId() {
        return checkoutId;
    }

    public String getResourcePath() {
        return resourcePath;
    }

    public double getAmount() {
        return amount;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }
}
