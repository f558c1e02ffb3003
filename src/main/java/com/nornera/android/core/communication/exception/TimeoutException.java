package com.nornera.android.core.communication.exception;

public class TimeoutException extends NetworkException
{

    public TimeoutException(String errorMessage)
    {
        super(errorMessage);
    }

    public TimeoutException(String errorMessage, String url, Throwable cause)
    {
        super(errorMessage, url, cause);
    }
}
