/*
 * Sends a serialized payload as an HTTP request to the given RestfulMethod and returns the raw
 * response bytes through a RequestListener. The anonymous SimpleHttpRequestBuilder sets the
 * payload bytes as the body, adds a JSON Content-Type header for types 1 and 2, and returns the
 * response unchanged from convert. The ErrorHandlerManager passed in goes to that builder.
 * Communication.executeSync runs the request on the calling thread, which is why DataController
 * calls this from a background task.
 */
package com.nornera.android.core.data.remote;

import android.content.Context;

import com.nornera.android.core.AppContext;
import com.nornera.android.core.communication.Communication;
import com.nornera.android.core.communication.builders.SimpleHttpRequestBuilder;
import com.nornera.android.core.communication.interfaces.RequestListener;
import com.nornera.android.core.communication.requests.params.HttpRequestParams;
import com.nornera.android.core.communication.util.RestfulMethod;
import com.nornera.android.core.exception.ErrorHandlerManager;
import com.nornera.android.core.exception.NorneRaException;
import com.nornera.android.core.log.Logger;

import java.util.HashMap;

public class DataRequestor implements Requestor<byte[]>
{

    private final static String logTag = Logger.makeTag(DataRequestor.class);

    private final ErrorHandlerManager errorHandlerManager;

    /**
     * Stores the context in the global AppContext, which build reads when each request is made.
     */
    public DataRequestor(Context context, ErrorHandlerManager errorHandlerManager)
    {
        AppContext.set(context);
        this.errorHandlerManager = errorHandlerManager;
    }


    @Override
    public void sendRequestWithData(final SerializedData data, final RestfulMethod method, final
    RequestListener<byte[]> listener)
    {
        SimpleHttpRequestBuilder<byte[]> requestBuilder = new SimpleHttpRequestBuilder<byte[]>
                (errorHandlerManager)
        {
            @Override
            public HttpRequestParams build() throws Throwable
            {
                HttpRequestParams httpParam = new HttpRequestParams(AppContext.get(), method);
                httpParam.setBody(data.getData());

                // Types 1 and 2 carry JSON content
                switch (data.getType())
                {
                    // JSONProcessor produces type 1. Other types get no Content-Type header here.
                    case 1:
                    case 2:

                        HashMap<String, String> headers = new HashMap<String, String>();
                        headers.put("Content-Type", "application/json");
                        httpParam.setHeaders(headers);
                        break;
                }

                return httpParam;
            }

            @Override
            public byte[] convert(byte[] rawData) throws Throwable
            {
                return passThrough(rawData);
            }

            public byte[] passThrough(byte[] rawData) throws Throwable
            {
                return rawData;
            }
        };


        try
        {
            // Only NorneRaException is turned into onRequestFailed; unchecked exceptions
            // propagate to the caller.
            byte[] result = Communication.executeSync(requestBuilder);

            // Called on the same thread once executeSync returns.
            listener.onRequestFinished(result);
        }
        catch (NorneRaException e)
        {
            listener.onRequestFailed(e);
        }
    }
}
