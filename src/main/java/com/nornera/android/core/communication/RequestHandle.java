package com.nornera.android.core.communication;

import com.nornera.android.core.communication.builders.HttpRequestBuilder;
import com.nornera.android.core.communication.requests.HttpRequest;

import java.util.concurrent.Future;

/**
 * One request that Communication runs: its builder, the client request made from it and the
 * future it runs on. Once cancelled or finished, its listener is not told.
 */
public class RequestHandle<T>
{

    private final HttpRequestBuilder<T> builder;
    private volatile HttpRequest clientRequest;
    private volatile Future<T> future;
    private volatile boolean running;
    private volatile boolean cancelled;

    public RequestHandle(HttpRequestBuilder<T> builder)
    {
        this.builder = builder;
    }

    public HttpRequestBuilder<T> getBuilder()
    {
        return builder;
    }

    public HttpRequest getClientRequest()
    {
        return clientRequest;
    }

    public void setClientRequest(HttpRequest clientRequest)
    {
        this.clientRequest = clientRequest;
    }

    public void setFuture(Future<T> future)
    {
        this.future = future;
    }

    public void start()
    {
        running = true;
    }

    public void finish()
    {
        running = false;
    }

    public boolean isRunning()
    {
        return running || (future != null && !future.isDone());
    }

    public boolean shouldNotify()
    {
        return !cancelled;
    }

    public void cancel()
    {
        cancelled = true;
        if (clientRequest != null)
        {
            clientRequest.cancel();
        }
        if (future != null)
        {
            future.cancel(true);
        }
        running = false;
    }
}
