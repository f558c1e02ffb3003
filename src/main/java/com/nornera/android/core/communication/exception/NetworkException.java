package com.nornera.android.core.communication.exception;

import android.util.Log;

import com.nornera.android.core.Environment;
import com.nornera.android.core.exception.NorneRaException;
import com.nornera.android.core.util.Validator;

import java.net.URI;

/**
 * General exception thrown when a network communication is not possible to be made
 * or when there is some communication problem that failed any requests.
 */
public class NetworkException extends NorneRaException {

    private static final String logTag = NetworkException.class.getSimpleName();

    /**
     * Stays null when built from a message alone, or from a cause that is not a NetworkException.
     */
    private String url;

    /**
     * Instantiates a new Network exception.
     *
     * @param errorMessage the error message
     * @param url          the url
     * @param cause        the cause
     */
    NetworkException(String errorMessage, String url, Throwable cause) {
        // The url is appended even when null, giving a message ending in "at url null".
        super(errorMessage + " at url " + url, cause);
        this.url = url;
    }

    /**
     * Instantiates a new Network exception.
     *
     * @param errorMessage the error message
     * @param url          the url
     */
    public NetworkException(String errorMessage, String url) {
        super(errorMessage + " at url " + url);
        this.url = url;
    }

    /**
     * Instantiates a new Network exception.
     *
     * @param errorMessage the error message
     * @param statusCode   the status code
     * @param url          the url
     */
    public NetworkException(String errorMessage, int statusCode, String url) {
        super(formatStatusMessage(errorMessage, statusCode, url));
        this.url = url;
    }

    /**
     * Instantiates a new Network exception.
     *
     * @param errorMessage the error message
     */
    public NetworkException(String errorMessage) {
        super(errorMessage);
    }

    /**
     * Instantiates a new Network exception.
     *
     * @param cause the cause
     * @param url   the url
     */
    public NetworkException(final Exception cause, final String url) {
        super(describeFailure(cause, url), cause);
        this.url = url;
    }

    /**
     * Instantiates a new Network exception.
     */
    NetworkException() {
        super();
    }

    /**
     * A url that does not parse as a URI is left out of the message, so the constructor never
     * fails.
     */
    private static String formatStatusMessage(String statusMessage, int statusCode, String url) {
        if (!Validator.isNullOrEmpty(url)) {
            try {
                URI uri = new URI(url);
                return statusCode + " " + statusMessage + " from url " + uri;
            } catch (Exception e) {
                return statusCode + " " + statusMessage;
            }
        }
        return statusCode + " " + statusMessage;
    }

    /**
     * Same rule as formatStatusMessage, except that the parse failure is also logged in
     * communication debug mode.
     */
    private static String describeFailure(Exception cause, String url) {
        if (!Validator.isNullOrEmpty(url)) {
            try {
                URI uri = new URI(url);
                return getFormattedMessage(cause) + " from url " + uri;
            } catch (Exception e) {
                if (Environment.isCommunicationDebug()) {
                    Log.w(logTag, e);
                }
                return getFormattedMessage(cause);
            }
        }
        return getFormattedMessage(cause);
    }

    /**
     * Instantiates a new Network exception.
     *
     * @param errorMessage the error message
     * @param cause        the cause
     */
    public NetworkException(String errorMessage, Throwable cause) {
        super(errorMessage, cause);
        // Wrapping another NetworkException carries its url forward, so the outer exception still
        // reports where the failure happened.
        if (cause instanceof NetworkException) {
            this.url = ((NetworkException) cause).getUrl();
        }
    }

    /**
     * Gets url.
     *
     * @return the url
     */
    public String getUrl() {
        return url;
    }

    /**
     * The url can change after construction, but the message built in the constructor does not
     * follow it.
     */
    public void setUrl(String url) {
        this.url = url;
    }
}
