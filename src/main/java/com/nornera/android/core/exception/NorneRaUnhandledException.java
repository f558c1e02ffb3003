package com.nornera.android.core.exception;

/**
 * Wraps an unexpected throwable that is not a NorneRaException, so it can travel the handled
 * error paths while isUnhandledError still recognises it.
 */
public class NorneRaUnhandledException extends NorneRaException
{

    public NorneRaUnhandledException(Throwable cause)
    {
        super(cause == null ? null : cause.toString(), cause);
    }

    public NorneRaUnhandledException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
