/*
 * Holds the Context and timeout that endpoint subclasses share, and turns a path into a
 * RequestBuilder carrying both; subclasses override createRequest to add headers.
 */
package me.com.bravono.infrastructure.network.endpoint.shared;

import android.content.Context;

import me.com.bravono.infrastructure.network.shared.RequestBuilder;

public abstract class BaseEndpoint {

    protected final Context context;
    protected final int timeout;

    public BaseEndpoint(Context context, int timeout) {
        this.context = context;
        this.timeout = timeout;
    }

    protected RequestBuilder createRequest(String path) {
        return new RequestBuilder(context, timeout, path);
    }

}
