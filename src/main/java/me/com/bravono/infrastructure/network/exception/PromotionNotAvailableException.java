/*
 * Built through the base no-argument constructor, so it has no code or response.
 */
package me.com.bravono.infrastructure.network.exception;

public class PromotionNotAvailableException extends RideResponseException {

    public PromotionNotAvailableException() {
        super();
    }
}
