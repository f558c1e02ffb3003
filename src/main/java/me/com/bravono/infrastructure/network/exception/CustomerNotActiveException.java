/*
 * Carries code 0 and a null response, so every error getter returns "".
 */
package me.com.bravono.infrastructure.network.exception;

public class CustomerNotActiveException extends RideResponseException {

    public CustomerNotActiveException() {
        super();
    }
}
