package com.nornera.android.core.exception;

/**
 * Thrown when an object cannot be mapped to or from its serialized (JSON or binary) form.
 */
public class InvalidMappingException extends NorneRaException
{

    public InvalidMappingException(String message)
    {
        super(message);
    }

    public InvalidMappingException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
