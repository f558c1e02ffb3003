package com.zentero.mobile.connect.provider;

/*
 * Stand-in for the Zentero Connect payment SDK (not served). SYNC: the provider finished the
 * transaction itself; ASYNC: the shopper has to finish it at the redirect URL (3-D Secure).
 */
public enum TransactionType {
    SYNC,
    ASYNC
}
