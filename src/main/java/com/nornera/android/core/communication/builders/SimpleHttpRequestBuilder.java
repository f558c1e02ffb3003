package com.nornera.android.core.communication.builders;

import com.nornera.android.core.exception.ErrorHandlerManager;

/**
 * A request builder with no authentication.
 */
public abstract class SimpleHttpRequestBuilder<T> extends HttpRequestBuilder<T>
{

    public SimpleHttpRequestBuilder(ErrorHandlerManager errorHandler)
    {
        super(errorHandler);
    }
}
