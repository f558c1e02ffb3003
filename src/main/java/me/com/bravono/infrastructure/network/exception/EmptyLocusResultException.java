/*
 * Checked exception with no message, outside the RideResponseException hierarchy.
 */
package me.com.bravono.infrastructure.network.exception;

public class EmptyLocusResultException extends Exception {

    public EmptyLocusResultException() {
        super();
    }

}
