/*
 * Checked exception that can carry a JSONObject of extras, such as the response
 * ErrorHandlerManager attaches. Static helpers classify throwables and build readable messages.
 */
package com.nornera.android.core.exception;

import org.json.JSONObject;

/**
 * Base exception class for handled exceptions.
 */
public class NorneRaException extends Exception
{

    /**
     * transient, so the extras are lost when the exception is Java-serialized.
     */
    private transient JSONObject extras;

    public NorneRaException()
    {
        super();
    }

    public NorneRaException(String message)
    {
        super(message);
    }

    public JSONObject getExtras()
    {
        return extras;
    }

    public String getFormattedMessage() {
        return NorneRaException.getFormattedMessage(this);
    }

    public void setExtras(JSONObject extras)
    {
        this.extras = extras;
    }

    public NorneRaException(String message, Throwable cause)
    {
        super(message, cause);
    }

    /**
     * True for NorneRaUnhandledException and for any throwable that is not a NorneRaException,
     * including null, since instanceof is false for null.
     */
    public static boolean isUnhandledError(Throwable throwable)
    {
        return throwable instanceof NorneRaUnhandledException
                || !(throwable instanceof NorneRaException);
    }

    /**
     * null gives "null". A message gives "SimpleName: message", for example "NorneRaException:
     * Request error: x". With no message but a cause, it recurses as "SimpleName: Cause: ...".
     * With neither, it falls back to toString().
     */
    public static String getFormattedMessage(Throwable throwable)
    {
        String message = "" + throwable;

        if (throwable != null)
        {
            if (throwable.getMessage() != null)
            {
                message = throwable.getClass().getSimpleName() + ": " + throwable
                        .getMessage();
            }
            else if (throwable.getCause() != null)
            {
                message = throwable.getClass().getSimpleName() + ": " +
                        "Cause: " + getFormattedMessage(throwable.getCause());
            }
        }

        return message;
    }
}
