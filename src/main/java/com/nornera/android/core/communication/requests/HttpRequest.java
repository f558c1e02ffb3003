package com.nornera.android.core.communication.requests;

import com.nornera.android.core.communication.cache.CacheManager;
import com.nornera.android.core.communication.exception.NetworkException;
import com.nornera.android.core.communication.exception.NetworkUnavailableException;
import com.nornera.android.core.communication.exception.TimeoutException;
import com.nornera.android.core.communication.exception.UnauthorizedException;
import com.nornera.android.core.communication.requests.params.HttpRequestParams;
import com.nornera.android.core.communication.responses.UrlResponse;
import com.nornera.android.core.communication.util.HttpUtils;
import com.nornera.android.core.communication.util.LoadState;
import com.nornera.android.core.exception.ErrorHandlerManager;
import com.nornera.android.core.exception.NorneRaException;
import com.nornera.android.core.exception.NorneRaUnhandledException;
import com.nornera.android.core.log.Logger;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * An abstract request that retrieves information from the server using the HTTP protocol.
 */
public abstract class HttpRequest {

    private static final String logTag = Logger.makeTag(HttpRequest.class.getSimpleName());
    /**
     * When null, error bodies are never parsed and failed responses fall back to a status-based
     * NetworkException.
     */
    private final ErrorHandlerManager errorHandler;

    /**
     * http request params
     */
    protected final HttpRequestParams mParams;

    /**
     * request state
     */
    volatile LoadState state;

    /**
     * constructor
     *
     * @param params   the request params
     * @param handlers the error handler
     */
    HttpRequest(HttpRequestParams params, ErrorHandlerManager handlers) {
        mParams = params;
        // Every request starts INACTIVE. Here cancel() only sets CANCELED, and run() in subclasses
        // sets FINISHED.
        state = LoadState.INACTIVE;
        errorHandler = handlers;
    }

    /**
     * Sets the request as canceled.
     */
    public void cancel() {
        // Only sets the state; running code must poll isCanceled to stop, and nothing here
        // interrupts blocking I/O.
        this.state = LoadState.CANCELED;
    }

    /**
     * Method where the main code should be implemented.
     *
     * @return the expected return code.
     */
    public abstract UrlResponse run();

    /**
     * Gets the request params.
     *
     * @return the params
     */
    public HttpRequestParams getParams() {
        return mParams;
    }

    /**
     * Gets load state.
     *
     * @return the state
     */
    public LoadState getState() {
        return state;
    }

    /**
     * Check if cancelled boolean.
     *
     * @return the boolean
     */
    public boolean isCanceled() {
        return state == LoadState.CANCELED;
    }

    /**
     * Check if is finished.
     *
     * @return the boolean
     */
    public boolean isFinished() {
        return state == LoadState.FINISHED;
    }

    /**
     * Check if is running.
     *
     * @return the boolean
     */
    public boolean isRunning() {
        return state == LoadState.RUNNING;
    }

    /**
     * Releases resources; overridden by subclasses.
     */
    public void shutdown() {
    }

    /**
     * Handles the error return by server.
     *
     * @param url      the corresponding url being requested
     * @param response the response
     *
     * @return the resulting exception
     */
    protected NorneRaException handleError(final String url, final UrlResponse response) {
        return createError(url, response, null);
    }

    /**
     * Handles the exception caught during the call.
     * This kind of exception indicates an error on the request, either on the client side,
     * a timeout or a problem with the network connection.
     *
     * @param url   the corresponding url being requested
     * @param error the error thrown by the lower layers
     *
     * @return the error response
     */
    protected NorneRaException handleError(String url, Throwable error) {
        return createError(url, null, error);
    }

    /**
     * A response is checked before the error, so it takes precedence when both are given.
     */
    private NorneRaException createError(final String url, final UrlResponse response, Throwable error) {

        if (response != null) {
            // Unauthorized responses are mapped before the error handler sees the body, so the
            // handler cannot override them.
            if (response.isUnauthorized()) {
                return new UnauthorizedException("Unauthorized: " + response.getStatusCode());
            } else {
                if (this.errorHandler != null) {
                    try {
                        final JSONObject body = parseJsonBody(response);
                        if (body != null) {
                            // The handler gets the first say on a parsed JSON body. A null result
                            // falls through to the generic status exception.
                            NorneRaException errorHandlerResponse = this.errorHandler.responseHandler(body);
                            if (errorHandlerResponse != null) {
                                return errorHandlerResponse;
                            }
                        }
                    } catch (JSONException | IOException e) {
                        // A body that claims to be JSON but cannot be decoded or parsed replaces
                        // the status error with an exception about the parse failure.
                        return new NetworkException(e, url);
                    }
                }
                return new NetworkException(response.getStatusMessage(), response.getStatusCode(), url);
            }
        }

        if (error != null) {
            // Connect and read timeouts both become TimeoutException.
            if (error instanceof ConnectTimeoutException || error instanceof SocketTimeoutException) {
                return new TimeoutException(NorneRaException.getFormattedMessage(error), url, error);
            } else if (error instanceof NetworkUnavailableException) {
                // Passed through unchanged, keeping its own message.
                return (NetworkUnavailableException) error;
            } else if (error instanceof IOException) {
                return new NetworkException(NorneRaException.getFormattedMessage(error)
                                                    + " at url "
                                                    + url,
                                            error);
            } else {
                // Any other throwable, such as a runtime exception while setting up the request,
                // is reported as unhandled.
                return new NorneRaUnhandledException(NorneRaException.getFormattedMessage(error), error);
            }
        }

        // Reached only when both response and error are null.
        return new NetworkException("An unexpected flow occurred. No HttpResponse nor error was received");
    }

    private JSONObject parseJsonBody(UrlResponse response) throws IOException, JSONException {

        // A missing or empty body means there is nothing to parse, not an error.
        if (response.getData() == null || response.getData().length == 0) return null;

        final String contentType = response.getContentType();

        // Substring match, so "application/json; charset=utf-8" also counts as JSON.
        if (contentType == null || !contentType.contains("application/json")) return null;

        // Always decoded as UTF-8, whatever charset the response declares.
        final String json = new String(response.getData(), "UTF-8");

        return new JSONObject(json);
    }

    /**
     * Builds the request description
     *
     * @throws UnsupportedEncodingException
     */
    protected void print() throws UnsupportedEncodingException {
        String message = "Request " + mParams.getMethod() + " at " + mParams.getUrl();
        String headers = "Request Headers: " + mParams.getHeaders();
        if (null != mParams.getBody()) {
            String body = "Request Body: " + "Size: " + mParams.getBody().length +
                    (mParams.isBodyReadable() ? "bytes" +
                            ", Content:  " + mParams.getBodyAsString() : "");
        }
    }

    /**
     * Removes a possible cached value for this request
     */
    public void removeCached() {
        // Nothing is removed unless caching is enabled for these params.
        if (mParams.getCacheConfig().isEnabled()) {
            CacheManager.getInstance(mParams.getContext()).clear(mParams.getCacheConfig().getKey());
        }
    }

    /**
     * Makes a validation on the received data, if it's according to what was expected to
     * receive via Accept header.
     *
     * @param response the response
     */
    void validateContentType(UrlResponse response) {
        final String accept = getParams().getHeaders().get("Accept");
        // Without an Accept header, any content type passes.
        if (accept != null) {
            final String contentType = response.getContentType();
            if (!HttpUtils.isAcceptableContentType(accept, contentType)) {
                // Reads the url stored on the response, so setRequestedUrl must run before this
                // method.
                NetworkException e = new NetworkException("Incompatible data received. Expected '" + accept + "' but received '" + contentType + "'",
                                                          response.getRequestedUrl());
                // A mismatch does not throw; it is recorded on the response, and the data stays
                // with it.
                response.setErrorReceived(e);
            }
        }
    }

}
