package com.nornera.android.core.communication;

import com.nornera.android.core.communication.util.RestfulMethod;

/**
 * The SDK's own endpoints.
 */
public final class APIConstants
{

    private APIConstants()
    {
    }

    /** The SDK's server; a host program may point it elsewhere. */
    public static String baseUrl = "https://api.nornera.example/";

    /** Where critical error logs are posted. */
    public static RestfulMethod criticalErrorMethod()
    {
        return RestfulMethod.post(baseUrl + "v1/critical_errors");
    }
}
