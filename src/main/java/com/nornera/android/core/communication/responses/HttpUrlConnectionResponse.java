/*
 * Extends the basic URL response with the reply's header map, which stays null until setHeaders is
 * called, and logs those headers before the body when printing.
 */
package com.nornera.android.core.communication.responses;

import android.util.Log;

import com.nornera.android.core.exception.NorneRaException;
import com.nornera.android.core.log.Logger;
import com.nornera.android.core.util.Validator;

import java.io.IOException;
import java.util.List;
import java.util.Map;

public class HttpUrlConnectionResponse extends UrlResponse
{

    private final static String LOG_TAG = Logger.makeTag(HttpUrlConnectionResponse.class);

    private Map<String, List<String>> headers;

    /**
     * The parent constructor sets the status to 200.
     */
    public HttpUrlConnectionResponse(byte[] data) throws IllegalStateException, IOException
    {
        super(data);
    }

    public HttpUrlConnectionResponse(NorneRaException errorReceived)
    {
        super(errorReceived);
    }

    public Map<String, List<String>> getHeaders()
    {
        return headers;
    }

    @Override
    public void print()
    {
        // Skips the header log line when no headers were set or the map is empty, then lets the
        // parent log the error or the body.
        if(!Validator.isNullOrEmpty(getHeaders()))
        {
            String headersMessage = "Response headers: " + getHeaders();
            Log.d(LOG_TAG, headersMessage);
        }

        super.print();
    }

    public void setHeaders(Map<String, List<String>> headers)
    {
        this.headers = headers;
    }

}
