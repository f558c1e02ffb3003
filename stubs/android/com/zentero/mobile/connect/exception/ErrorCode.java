package com.zentero.mobile.connect.exception;

/* Stand-in for the Zentero Connect payment SDK (not served): the kinds of PaymentError and their numbers. */
public enum ErrorCode {
    ERROR_CODE_INVALID_PARAMETERS(100),
    ERROR_CODE_PAYMENT_ERROR(200),
    ERROR_CODE_TRANSACTION_DECLINED(300);

    private final int code;

    ErrorCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
