/*
 * RideResponseException with code 0 and no response, so its getters return empty text.
 */
package me.com.bravono.infrastructure.network.exception;

public class CreditCardNotFoundException extends RideResponseException {

    public CreditCardNotFoundException() {
        super();
    }
}
