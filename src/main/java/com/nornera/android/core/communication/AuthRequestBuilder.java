package com.nornera.android.core.communication;

import com.nornera.android.core.communication.builders.HttpRequestBuilder;
import com.nornera.android.core.communication.requests.params.HttpRequestParams;

/**
 * Builds the request that gets a token, and adds the token to the requests that need it.
 */
public abstract class AuthRequestBuilder<T> extends HttpRequestBuilder<T>
{

    public abstract void addTokenToRequest(HttpRequestParams requestParams);

    public abstract AuthenticationToken getAuthenticationToken();

    public abstract void onAuthCompleted(T result);
}
