/*
 * Has code 0 and no error response, so getErrorText and the other text getters yield "".
 */
package me.com.bravono.infrastructure.network.exception;

public class PreAuthFailException extends RideResponseException {

    public PreAuthFailException() {
        super();
    }
}
