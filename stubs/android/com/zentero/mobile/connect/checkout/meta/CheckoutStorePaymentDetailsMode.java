package com.zentero.mobile.connect.checkout.meta;

/* Stand-in for the Zentero Connect payment SDK (not served): whether the card is stored for later payments: never, when the shopper asks, or always. */
public enum CheckoutStorePaymentDetailsMode {
    NEVER,
    PROMPT,
    ALWAYS
}
