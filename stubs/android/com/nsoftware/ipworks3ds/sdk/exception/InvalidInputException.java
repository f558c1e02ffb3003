package com.nsoftware.ipworks3ds.sdk.exception;

/* Stand-in for the nsoftware ipworks3ds 3-D Secure SDK (not served): an unchecked error for a wrong input value. */
public class InvalidInputException extends RuntimeException {
    public InvalidInputException(String message) {
        super(message);
    }
}
