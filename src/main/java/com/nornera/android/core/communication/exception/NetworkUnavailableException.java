package com.nornera.android.core.communication.exception;

public class NetworkUnavailableException extends NetworkException
{

    public NetworkUnavailableException()
    {
        super("Network unavailable");
    }
}
