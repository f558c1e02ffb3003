/*
 * getMessage returns the supplied text, while the Throwable's own message stays null because
 * super() is called without arguments.
 */
package me.com.bravono.infrastructure.network.exception;

public class ErrorWithMessageException extends RideResponseException {

    private final String message;

    public ErrorWithMessageException(String message) {
        super();
        this.message = message;
    }

    @Override
    public String getMessage() {
        return this.message;
    }
}
