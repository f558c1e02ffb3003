package com.zentero.mobile.connect.utils;

/*
 * Stand-in for the Zentero Connect payment SDK (not served): whether the SDK's own camera card
 * scanner is in the app. That module isn't here, so it is not available.
 */
public final class CardScanSupport {
    public static final boolean AVAILABLE = false;

    private CardScanSupport() {
    }
}
