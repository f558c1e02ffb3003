package com.zentero.mobile.connect.exception;

/* Stand-in for the Zentero Connect payment SDK (not served): an exception carrying a PaymentError. */
public class PaymentException extends Exception {
    private final PaymentError error;

    public PaymentException(PaymentError error) {
        super(error != null ? error.getErrorMessage() : null);
        this.error = error;
    }

    public PaymentError getError() {
        return error;
    }
}
