/*
 * A RideResponseException left with code 0 and a null response.
 */
package me.com.bravono.infrastructure.network.exception;

public class InvalidTokenException extends RideResponseException {

    public InvalidTokenException() {
        super();
    }
}
