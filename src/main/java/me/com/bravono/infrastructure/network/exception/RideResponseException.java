/*
 * Checked exception that pairs an HTTP status code with the parsed RideErrorResponse and exposes
 * text from its nested error object. Each getter walks response, error and messages with null
 * checks and falls back to an empty string, so callers need no null handling. The no-argument
 * constructor, which subclasses call, leaves code 0 and response null.
 */
package me.com.bravono.infrastructure.network.exception;

import me.com.bravono.infrastructure.network.response.ride.RideErrorResponse;
import me.com.bravono.infrastructure.service.utils.core.StringUtils;

public class RideResponseException extends Exception {

    /**
     * Standard HTTP status numbers, for comparing with getCode.
     */
    public static final int BAD_REQUEST = 400;
    public static final int PAYMENT_REQUIRED = 402;
    public static final int FORBIDDEN = 403;
    public static final int NOT_FOUND = 404;
    public static final int PRECONDITION_FAILED = 412;
    public static final int TOO_MANY_REQUESTS = 429;

    public static final String CODE_40341 = "40341";
    public static final String CODE_40342 = "40342";
    public static final String CODE_40343 = "40343";
    public static final String CODE_40359 = "40359";
    public static final String CODE_40344 = "40344";

    private RideErrorResponse response;

    /**
     * Stays 0 when the no-argument constructor is used.
     */
    private int code;

    public RideResponseException() {
        super();
    }

    /**
     * Calls the no-argument Throwable constructor implicitly, so getMessage is null.
     */
    public RideResponseException(int code, RideErrorResponse response) {
        this.code = code;
        this.response = response;
    }

    public int getCode() {
        return code;
    }

    /**
     * Returns messages.code, which can itself be null even after the path to it was checked.
     */
    public String getErrorText() {

        if (response != null && response.error != null && response.error.messages != null) {
            return response.error.messages.code;
        }

        return "";
    }
    /**
     * Prefers error.description, then messages.msg, skipping blank values; description "  " with
     * msg "Card declined" returns "Card declined".
     */
    public String getErrorDescription() {

        if (response != null && response.error != null && StringUtils.isNotBlank(response.error.description)) {
            return response.error.description;
        }

        if (response != null && response.error != null && response.error.messages != null && StringUtils.isNotBlank(response.error.messages.msg)) {
            return response.error.messages.msg;
        }

        return "";
    }


    /**
     * Same as the second fallback of getErrorDescription, ignoring description.
     */
    public String getErrorDetail() {
        if (response != null && response.error != null && response.error.messages != null && StringUtils.isNotBlank(response.error.messages.msg)) {
            return response.error.messages.msg;
        }

        return "";
    }

    public RideErrorResponse getResponse() {
        return response;
    }

    /**
     * Checks if this is a Tabby payment error.
     *
     * Tabby errors are identified by the key "tabby_payment_error" in the error messages.
     *
     * @return true if the error key indicates a Tabby payment error
     */
    public boolean isTabbyPaymentError() {
        // Case-sensitive match on the literal key, checked only after every link in the chain is
        // non-null.
        return response != null &&
               response.error != null &&
               response.error.messages != null &&
               response.error.messages.key != null &&
               response.error.messages.key.equals("tabby_payment_error");
    }

}
