/*
 * Runs requests described by HttpRequestBuilder objects, either on the calling thread or on the
 * shared ThreadPool, and delivers results through return values or a RequestListener. Every path
 * goes through performRequest. It authenticates when the token is empty or the server answers
 * unauthorized, then sends the request, converts the data and reports a RequestOverview to the
 * builder. Each entry point wraps the builder in a fresh RequestHandle, used to track, notify and
 * finish the request. toLibraryException turns whatever escapes into a NorneRaException.
 */
package com.nornera.android.core.communication;

import android.content.Context;
import android.os.SystemClock;

import com.nornera.android.core.communication.builders.BaseAuthenticationRequestBuilder;
import com.nornera.android.core.communication.builders.HttpRequestBuilder;
import com.nornera.android.core.communication.interfaces.RequestListener;
import com.nornera.android.core.communication.requests.params.HttpRequestParams;
import com.nornera.android.core.communication.responses.UrlResponse;
import com.nornera.android.core.communication.util.HttpClientFactory;
import com.nornera.android.core.exception.NorneRaException;
import com.nornera.android.core.exception.NorneRaUnhandledException;
import com.nornera.android.core.util.ThreadPool;
import com.nornera.android.core.util.Validator;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONObject;

public final class Communication
{
  private Communication()
  {
  }

  public static <T> RequestHandle<T> executeAsync(HttpRequestBuilder<T> builder, RequestListener<T> listener)
  {
    return executeWithListener(builder, listener, 0L, false);
  }

  public static <T> RequestHandle<T> executeAsync(HttpRequestBuilder<T> builder, RequestListener<T> listener, long timeout)
  {
    return executeWithListener(builder, listener, timeout, false);
  }

  public static <T> RequestHandle<T> executeAsync(HttpRequestBuilder<T> builder, RequestListener<T> listener, long timeout, TimeUnit timeUnit)
  {
    long timeoutInMillis;

    // Other units are converted to milliseconds first, so 5 SECONDS becomes 5000; zero still means
    // no timeout.
    if (timeUnit != TimeUnit.MILLISECONDS)
    {
      timeoutInMillis = timeUnit.toMillis(timeout);
    }
    else
    {
      timeoutInMillis = timeout;
    }

    return executeAsync(builder, listener, timeoutInMillis);
  }

  public static AuthRequestBuilder<JSONObject> getBaseAuthenticationBuilder(Context c, AuthenticationToken token)
  {
    return new BaseAuthenticationRequestBuilder(c, token);
  }

  public static <T> T executeSync(HttpRequestBuilder<T> builder) throws NorneRaException
  {
    return executeSyncWithTimeout(builder, 0L);
  }

  static <T> T executeSyncWithTimeout(HttpRequestBuilder<T> builder, final long timeout) throws NorneRaException
  {
    final RequestHandle<T> handle = new RequestHandle<>(builder);

    Callable<T> c = new Callable<T>()
    {
      @Override
      public T call() throws Exception
      {
        return performRequest(handle);
      }
    };

    try
    {
      // A zero timeout runs the request directly on the caller's thread. Any other value runs it
      // on the pool and waits at most that many milliseconds. The handle is finished on success
      // and on every failure.
      T t = (timeout == 0L) ? c.call() : ThreadPool.submit(c).get(timeout, TimeUnit.MILLISECONDS);
      handle.finish();
      return t;
    }
    catch (Throwable e)
    {
      handle.finish();
      throw toLibraryException(e);
    }
  }

  public static <T> RequestHandle executeWithThreadLimit(HttpRequestBuilder<T> builder, RequestListener<T> listener)
  {
    // Same as executeAsync without a timeout, but passes true so ThreadPool.submit uses its
    // thread-limited mode.
    return executeWithListener(builder, listener, 0L, true);
  }

  private static <T> RequestHandle<T> executeWithListener(HttpRequestBuilder<T> builder, final RequestListener<T> requestListener, final long timeoutMillis,
                                                          final boolean threadLimited)
  {
    final RequestHandle<T> handle = new RequestHandle<>(builder);
    try
    {
      // The request task notifies the listener itself only when there is no timeout; with a
      // positive timeout the waiting task below does it, so each mode reports through one place.
      Callable<T> c = new Callable<T>()
      {
        @Override
        public T call() throws Exception
        {
          T t = null;
          NorneRaException responseError = null;
          try
          {
            t = performRequest(handle);
          }
          catch (NorneRaException e)
          {
            // performRequest only throws NorneRaException, so this mapping returns the same
            // exception unchanged.
            responseError = toLibraryException(e);
          }

          // Listener is only notified when there is no timeout.
          if ((timeoutMillis == 0L) && (handle.shouldNotify()) && (requestListener != null))
          {
            if (responseError == null)
            {
              requestListener.onRequestFinished(t);
            }
            else
            {
              requestListener.onRequestFailed(responseError);
            }
          }
          if (responseError != null)
          {
            // Rethrowing lets a waiting Future.get see the failure as an ExecutionException, which
            // toLibraryException unwraps back to this exception.
            throw responseError;
          }
          else
          {
            return t;
          }
        }
      };

      // A rejected submission throws here and reaches the outer catch, which reports it to the
      // listener as a library exception.
      final Future<T> f = ThreadPool.submit(c, threadLimited);
      handle.setFuture(f);

      // Only a positive timeout starts this waiting task. It blocks a second pool thread on the
      // Future and reports either the result or the timeout.
      if (timeoutMillis > 0)
      {
        Runnable r = new Runnable()
        {
          public void run()
          {
            try
            {
              T t = f.get(timeoutMillis, TimeUnit.MILLISECONDS);
              if ((handle.shouldNotify()) && (requestListener != null))
              {
                requestListener.onRequestFinished(t);
              }
            }
            catch (Throwable e)
            {
              if ((handle.shouldNotify()) && (requestListener != null))
              {
                NorneRaException ex = toLibraryException(e);
                requestListener.onRequestFailed(ex);
              }
            }
          }
        };
        ThreadPool.execute(r);
      }
    }
    catch (Throwable e)
    {
      if ((handle.shouldNotify()) && (requestListener != null))
      {
        NorneRaException ex = toLibraryException(e);
        requestListener.onRequestFailed(ex);
      }
    }
    // The handle is returned even when submission failed, so callers get something to cancel or
    // query.
    return handle;
  }

  /**
   * Runs the authentication request and hands its result to the builder.
   */
  private static <T> void authenticate(AuthRequestBuilder<T> builder, RequestHandle<?> handle) throws NorneRaException
  {
    // The authentication request reuses the error handler of the request that needed it.
    builder.setErrorHandlerManager(handle.getBuilder().getErrorHandler());
    T t = performRequest(new RequestHandle<>(builder));
    // Disabling auth on the original builder stops the retry in performRequest from authenticating
    // again, which would otherwise repeat on an empty token or another unauthorized answer. If the
    // auth request throws, this line is skipped and auth stays enabled.
    handle.getBuilder().disableAuth();
    builder.onAuthCompleted(t);
  }

  /**
   * Maps any throwable to the library's exception type.
   */
  private static NorneRaException toLibraryException(Throwable e)
  {
    // The order matters: library exceptions pass through directly, while an ExecutionException
    // from a Future is unwrapped to its cause. Both the concurrent TimeoutException and an
    // interrupt map to the library's timeout type.
    if (e instanceof RejectedExecutionException)
    {
      return new NorneRaException("Communication ThreadPool rejected request", e);
    }
    else if ((e instanceof TimeoutException) | (e instanceof InterruptedException))
    {
      return new com.nornera.android.core.communication.exception.TimeoutException("Request reached timeout");
    }
    else if (e instanceof NorneRaException)
    {
      return (NorneRaException) e;
    }
    else if (e instanceof ExecutionException)
    {
      Throwable e1 = e;
      if (e.getCause() != null)
      {
        e1 = e.getCause();
      }

      if (e1 instanceof NorneRaException)
      {
        return (NorneRaException) e1;
      }
      else
      {
        return new NorneRaUnhandledException(e1);
      }
    }
    else
    {
      return new NorneRaUnhandledException(e);
    }
  }

  /**
   * Authenticates and then retries itself in two cases: when the token is empty before sending,
   * and when the server answers unauthorized. Every other throwable leaves as an
   * NorneRaException.
   */
  private static <T> T performRequest(RequestHandle<T> handle) throws NorneRaException
  {
    try
    {
      // Each attempt, including retries after authentication, takes its own start time, so the
      // reported duration covers only the attempt that produced the final response.
      long startTime = SystemClock.elapsedRealtime();
      handle.start();

      @SuppressWarnings({"UnnecessaryLocalVariable", "unchecked"})
      AuthRequestBuilder authenticationBuilder = handle.getBuilder().getAuthenticationBuilder();

      if (handle.getBuilder().isAuthEnabled())
      {
        AuthenticationToken token = handle.getBuilder().getAuthenticationBuilder().getAuthenticationToken();
        // A present but empty token means there has been no login yet, so this authenticates first
        // and runs the whole request again.
        if ((token != null) && (Validator.isNullOrEmpty(token.getToken())))
        {
          authenticate(authenticationBuilder, handle);
          return performRequest(handle);
        }
      }

      // Params are built after any authentication, so the token added next is the fresh one. The
      // token is added whenever an authentication builder exists, even if auth is disabled.
      HttpRequestParams requestParams = handle.getBuilder().build();

      // Add if there is token to add
      if (authenticationBuilder != null)
      {
        //noinspection unchecked
        authenticationBuilder.addTokenToRequest(requestParams);
      }

      handle.setClientRequest(HttpClientFactory.newHttpClientRequest(requestParams, handle.getBuilder().getErrorHandler()));


      T t = null;
      UrlResponse result = handle.getClientRequest().run();


      // A retry happens only when the request builder and the authentication builder still have auth enabled.
      if ((result.isUnauthorized()) && (authenticationBuilder != null) && (authenticationBuilder.isAuthEnabled())
          && (handle.getBuilder().isAuthEnabled()))
      {
        // An unauthorized answer returns here, before conversion and reporting, so that attempt
        // leaves no RequestOverview.
        authenticate(authenticationBuilder, handle);
        return performRequest(handle);
      }

      if (result.isSuccessful())
      {
        try
        {
          t = handle.getBuilder().convert(result.getData());
        }
        catch (Throwable e)
        {
          // A conversion failure drops the cached response and is stored as the response's error.
          handle.getClientRequest().removeCached();
          result.setErrorReceived(new NorneRaUnhandledException(e));
        }
      }

      long duration = SystemClock.elapsedRealtime() - startTime;
      RequestOverview requestOverview = new RequestOverview(requestParams, result, duration);
      // The overview is reported before any error is thrown, so failed requests reach the builder
      // too.
      handle.getBuilder().handleRequestOverview(requestOverview);

      if (!result.isSuccessful())
      {
        throw result.getErrorReceived();
      }

      return t;
    }
    catch (NorneRaException e)
    {
      throw e;
    }
    catch (Throwable e)
    {
      // Anything else, such as a runtime error from the client, is wrapped so callers only ever
      // see NorneRaException.
      throw new NorneRaUnhandledException(e);
    }

  }
}
