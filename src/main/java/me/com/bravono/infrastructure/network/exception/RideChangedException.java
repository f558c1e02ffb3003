/*
 * Checked exception with a message, outside the RideResponseException hierarchy.
 */
package me.com.bravono.infrastructure.network.exception;

public class RideChangedException extends Exception {

    public RideChangedException(String msg) {
        super(msg);
    }

}
