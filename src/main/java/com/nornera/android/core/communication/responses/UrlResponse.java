/*
 * Holds the outcome of one request: either the response bytes or the exception that was raised,
 * plus a status code, status message, content type and requested URL filled in through setters.
 * The success and unauthorized checks combine the status code with the stored error. print writes
 * the error, or a text body, to the log.
 */
package com.nornera.android.core.communication.responses;

import android.util.Log;

import com.nornera.android.core.communication.exception.UnauthorizedException;
import com.nornera.android.core.communication.util.HttpUtils;
import com.nornera.android.core.exception.NorneRaException;
import com.nornera.android.core.log.Logger;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

public class UrlResponse
{

    private final static String LOG_TAG = Logger.makeTag(UrlResponse.class);

    private int statusCode;

    private NorneRaException errorReceived;

    private String contentType;

    private String statusMessage;

    private String requestedUrl;

    private byte[] data;

    /**
     * A response built from data starts with status 200, so it counts as successful unless
     * setStatusCode or setErrorReceived changes that.
     */
    UrlResponse(byte[] data) throws IllegalStateException,
            IOException
    {
        this.data = data;
        this.statusCode = 200;
    }

    /**
     * The status stays 0 here, so isSuccessful is false even before the error check.
     */
    UrlResponse(NorneRaException exception)
    {
        this.errorReceived = exception;
        this.data = null;
    }

    private boolean hasError()
    {
        return errorReceived != null;
    }

    private boolean isTextContent()
    {
        // Uses contains, so parameters are tolerated: for example, "application/json;
        // charset=utf-8" counts as text.
        return contentType != null && (contentType.contains(HttpUtils.CONTENT_TYPE_JSON) ||
                contentType.contains(HttpUtils.CONTENT_TYPE_TEXT));
    }

    private String getDataAsString() throws UnsupportedEncodingException
    {
        return new String(getData(), HttpUtils.UTF_8);
    }

    public String getContentType()
    {
        return contentType;
    }

    public byte[] getData()
    {
        return data;
    }

    public NorneRaException getErrorReceived()
    {
        return errorReceived;
    }

    public String getRequestedUrl()
    {
        return requestedUrl;
    }

    public int getStatusCode()
    {
        return statusCode;
    }

    public String getStatusMessage()
    {
        return statusMessage;
    }

    /**
     * Needs no error and a 2xx code. For example, 204 passes, while 304 fails, and so does an
     * error response with status 0.
     */
    public boolean isSuccessful()
    {
        return errorReceived == null && statusCode >= 200 && statusCode <= 299;
    }

    public boolean isUnauthorized()
    {
        // Either signal is enough: a 401 with no exception returns true, and so does an
        // UnauthorizedException with any status.
        return statusCode == 401 || errorReceived instanceof UnauthorizedException;
    }

    public void print()
    {

        if (hasError())
        {
            Log.w(LOG_TAG, "Request error: " + NorneRaException.getFormattedMessage(getErrorReceived()));
        }
        else
        {

            // Binary content types, or a null type, are never logged.
            if (isTextContent())
            {
                // If UTF-8 decoding is unsupported, the exception is dropped and nothing is
                // logged.
                try
                {
                    String responseMessage = "Response: " + getDataAsString();
                    Log.d(LOG_TAG, responseMessage);
                }
                catch(UnsupportedEncodingException e)
                {
                }
            }
        }

    }

    public void setContentType(String contentType)
    {
        this.contentType = contentType;
    }

    public void setData(byte[] data)
    {
        this.data = data;
    }

    public void setErrorReceived(NorneRaException errorReceived)
    {
        this.errorReceived = errorReceived;
    }

    public void setRequestedUrl(String requestedUrl)
    {
        this.requestedUrl = requestedUrl;
    }

    public void setStatusCode(int statusCode)
    {
        this.statusCode = statusCode;
    }

    public void setStatusMessage(String statusMessage)
    {
        this.statusMessage = statusMessage;
    }

}
