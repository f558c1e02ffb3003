package com.nornera.android.core.exception;

/**
 * A handled error reported to the users of the API, with a message meant for them.
 */
public class NorneRaAPIException extends NorneRaException
{

    public NorneRaAPIException(String message)
    {
        super(message);
    }

    public NorneRaAPIException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
