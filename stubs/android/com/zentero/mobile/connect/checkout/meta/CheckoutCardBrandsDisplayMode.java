package com.zentero.mobile.connect.checkout.meta;

/* Stand-in for the Zentero Connect payment SDK (not served): whether the card brands are listed one by one or grouped as one "card" entry. */
public enum CheckoutCardBrandsDisplayMode {
    SEPARATE,
    GROUPED
}
