package com.huawei.hms.common;

/* Stand-in for HMS (not served): the failure of every HMS call on a device without HMS Core. */
public class ApiException extends Exception {
    public ApiException(String message) {
        super(message);
    }
}
