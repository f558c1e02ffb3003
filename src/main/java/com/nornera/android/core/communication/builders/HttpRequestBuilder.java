package com.nornera.android.core.communication.builders;

import com.nornera.android.core.communication.AuthRequestBuilder;
import com.nornera.android.core.communication.RequestOverview;
import com.nornera.android.core.communication.requests.params.HttpRequestParams;
import com.nornera.android.core.exception.ErrorHandlerManager;

/**
 * A simple abstraction that builds an {@link HttpRequestParams} and converts the response to the expected type.
 */
public abstract class HttpRequestBuilder<T> {

    /**
     * Stays null when the no-arg constructor is used and setErrorHandlerManager is never called.
     */
    private ErrorHandlerManager errorHandler;
    /**
     * Starts true, but authentication only happens when a subclass also returns a builder from
     * getAuthenticationBuilder; see isAuthEnabled.
     */
    private boolean authEnabled = true;

    /**
     * Instantiates a new Http request builder.
     */
    protected HttpRequestBuilder() { }

    /**
     * Instantiates a new Http request builder.
     *
     * @param errorHandler an error handler manager to be used by requests created by this builder
     */
    protected HttpRequestBuilder(ErrorHandlerManager errorHandler) {
        // Chains to the no-arg constructor so any setup there runs before the handler is stored.
        this();
        this.errorHandler = errorHandler;
    }

    /**
     * Sets the Error Handler manager for this builder.
     *
     * @param errorHandler the error handler managed
     */
    public void setErrorHandlerManager(ErrorHandlerManager errorHandler) {
        this.errorHandler = errorHandler;
    }

    /**
     * Gets error handler registered with this builder.
     *
     * @return the error handler associated with this builder's requests
     */
    public final ErrorHandlerManager getErrorHandler() {
        return this.errorHandler;
    }

    /**
     * Builds a component ready to process the request.
     *
     * @return the Request ready to run {@link HttpRequestParams}
     *
     * @throws Throwable throws an exception
     */
    public abstract HttpRequestParams build() throws Throwable;

    /**
     * Converts the received byte array from a Http response to the expected response type.
     *
     * @param bytes the array of bytes returned by the server
     *
     * @return returns the expected type of data requested
     *
     * @throws Throwable throws an exception
     */
    public abstract T convert(byte[] bytes) throws Throwable;

    /**
     * Returns the Authentication builder configured on this request, if authentication
     * is necessary. The availability of this builder and the default implementation depends
     * on each builder subclass.
     *
     * By default, it's expected that {@link HttpRequestBuilder} don't implement an authentication request.
     *
     * @return the {@link AuthRequestBuilder}, if set. Null, otherwise.
     */
    public AuthRequestBuilder<?> getAuthenticationBuilder() {
        // Returning null makes isAuthEnabled false whatever the disableAuth flag says.
        return null;
    }

    /**
     * Handles the response overview of the request returned by a request.
     *
     * @param requestOverview the request overview returned by this request
     *
     * @throws Throwable throws an exception
     */
    public void handleRequestOverview(final RequestOverview requestOverview) throws Throwable {
    }

    /**
     * Disables this request's authentication before creating it.
     * Authentication by default is enabled if {@link #getAuthenticationBuilder()} returns non-null.
     */
    public void disableAuth() {
        // One-way: nothing in this class turns authentication back on once it is disabled.
        authEnabled = false;
    }

    /**
     * Returns the status if authentication will be enabled on this request
     *
     * @return the status if an authentication request will be executed, if required
     */
    public boolean isAuthEnabled() {
        // Both conditions must hold. A disabled flag wins even when a builder exists, and a null
        // builder means no authentication even while the flag is true. getAuthenticationBuilder is
        // called on every check, so a subclass may answer differently over time.
        return authEnabled && getAuthenticationBuilder() != null;
    }
}
