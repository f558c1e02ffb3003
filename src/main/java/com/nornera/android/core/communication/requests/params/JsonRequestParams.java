package com.nornera.android.core.communication.requests.params;

import android.content.Context;

import com.nornera.android.core.communication.util.RestfulMethod;

/**
 * Request parameters with a JSON body.
 */
public class JsonRequestParams extends HttpRequestParams
{

    public JsonRequestParams(Context context, RestfulMethod method)
    {
        super(context, method);
        addHeader("Content-Type", "application/json");
    }
}
