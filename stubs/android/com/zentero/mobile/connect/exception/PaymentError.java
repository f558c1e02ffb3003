package com.zentero.mobile.connect.exception;

/* Stand-in for the Zentero Connect payment SDK (not served): an error kind and its message. */
public class PaymentError {
    private final ErrorCode errorCode;
    private final String errorMessage;

    public PaymentError(ErrorCode errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    /** Wrong or missing parameters. */
    public static PaymentError parametersError(String message) {
        return new PaymentError(ErrorCode.ERROR_CODE_INVALID_PARAMETERS, message);
    }

    /** A payment or checkout step that failed. */
    public static PaymentError paymentError(String message) {
        return new PaymentError(ErrorCode.ERROR_CODE_PAYMENT_ERROR, message);
    }

    /** A transaction that was not approved. */
    public static PaymentError transactionDeclined(String message) {
        return new PaymentError(ErrorCode.ERROR_CODE_TRANSACTION_DECLINED, message);
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
