/*
 * Unchecked exception whose message starts "Request failed;". A status code of 500 gives "Request
 * failed; statusCode=500", and the text constructor appends the given string.
 */
package me.com.bravono.infrastructure.network.exception;

import java.util.Locale;

public class FailureResponseException extends RuntimeException {

    public FailureResponseException(int statusCode) {
        super(String.format(Locale.US, "Request failed; statusCode=%d", statusCode));
    }

    public FailureResponseException(String errorMessage) {
        super(String.format(Locale.US, "Request failed; %s", errorMessage));
    }

}
