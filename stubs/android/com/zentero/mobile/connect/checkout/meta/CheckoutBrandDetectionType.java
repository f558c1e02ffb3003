package com.zentero.mobile.connect.checkout.meta;

/* Stand-in for the Zentero Connect payment SDK (not served): how the card brand is found from the number: by the brands' own patterns, or by asking the provider's BIN list. */
public enum CheckoutBrandDetectionType {
    REGEX,
    BINLIST
}
