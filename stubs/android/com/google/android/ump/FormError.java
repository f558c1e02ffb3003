package com.google.android.ump;

/*
 * Stand-in for Google's User Messaging Platform (consent, not served). The consent service
 * can't be reached here: the consent-info update and the form load fail with a FormError, the
 * status stays UNKNOWN and ads may not be requested.
 */
public class FormError {
    private final int errorCode;
    private final String message;

    public FormError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }
}
