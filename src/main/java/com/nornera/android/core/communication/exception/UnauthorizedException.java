package com.nornera.android.core.communication.exception;

public class UnauthorizedException extends NetworkException
{

    public UnauthorizedException(String errorMessage)
    {
        super(errorMessage);
    }
}
