package com.zentero.mobile.connect.payment;

/* Stand-in for the Zentero Connect payment SDK (not served): whether a card brand has a CVV and whether it must be given. */
public enum CVVMode {
    NONE,
    OPTIONAL,
    REQUIRED
}
