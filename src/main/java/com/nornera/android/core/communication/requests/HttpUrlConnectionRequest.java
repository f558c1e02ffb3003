/*
 * Runs one HTTP exchange through HttpURLConnection and returns a UrlResponse, or null when the
 * request is canceled. run builds the URL and, when caching is enabled, returns a stored response
 * if one exists; otherwise it checks connectivity, opens and configures the connection, sends any
 * body, and reads the reply through fetchResponse and readStream. Failed status codes and thrown
 * exceptions are turned into NorneRaException values and attached to the returned response.
 * Successful replies that pass the Accept check may then be written to the cache. The connection
 * field is shared by run, fetchResponse and shutdown, and run's finally block calls shutdown so
 * the connection is disconnected once run ends.
 */
package com.nornera.android.core.communication.requests;

import android.util.Log;

import com.nornera.android.core.Environment;
import com.nornera.android.core.communication.cache.CacheManager;
import com.nornera.android.core.communication.requests.params.HttpRequestParams;
import com.nornera.android.core.communication.responses.HttpUrlConnectionResponse;
import com.nornera.android.core.communication.responses.UrlResponse;
import com.nornera.android.core.communication.util.CacheConfig;
import com.nornera.android.core.communication.util.LoadState;
import com.nornera.android.core.communication.util.NetworkAccessTools;
import com.nornera.android.core.exception.ErrorHandlerManager;
import com.nornera.android.core.exception.NorneRaException;
import com.nornera.android.core.log.Logger;
import com.nornera.android.core.util.OperationTimer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;
import java.util.Map;

/**
 * A request using the HttpUrlConnection from Java Apis
 */
public class HttpUrlConnectionRequest extends HttpRequest {

    private static final String logTag = Logger.makeTag(HttpUrlConnectionRequest.class.getSimpleName());

    /**
     * Stays null until run takes the network path; fetchResponse reads headers and content type
     * through this field and shutdown disconnects it.
     */
    private HttpURLConnection connection;

    /**
     * Creates a request using a {@link HttpURLConnection}
     *
     * @param params   the params to be used on this request
     * @param handlers an error handler object
     */
    public HttpUrlConnectionRequest(HttpRequestParams params, ErrorHandlerManager handlers) {
        super(params, handlers);
    }

    /**
     * Called from the finally block of run, so the connection is released on success, error and
     * cancellation alike; the null check covers runs served from the cache.
     */
    @Override
    public void shutdown() {
        super.shutdown();
        if (connection != null)
            connection.disconnect();
    }

    @Override
    public UrlResponse run() {


        try {
            if (isCanceled())
                return null;

            // The URL is built before anything else because the later steps, the debug log and the
            // catch block all read it back through mParams.getUrl().
            mParams.buildUrl();

            // Check for cached response (if enabled)
            HttpUrlConnectionResponse response = null;
            // A cache hit skips the network entirely; on a miss getCachedResponse returns null and
            // the request proceeds below.
            if (mParams.isCacheEnabled()) response = getCachedResponse();

            // No cached value or caching disabled, proceed with the request
            if (response == null) {

                String url = mParams.getUrl();

                // Check for connectivity
                NetworkAccessTools.validateNetworkAvailable(mParams.getContext());

                String method = mParams.getMethod();
                connection = (HttpURLConnection) new URL(url).openConnection();
                // Both timeouts are 15000 ms, which is 15 seconds; when one expires the resulting
                // SocketTimeoutException is mapped to a TimeoutException by handleError in the
                // catch block.
                connection.setReadTimeout(15000);
                connection.setConnectTimeout(15000);
                connection.setInstanceFollowRedirects(true);
                connection.setRequestMethod(method);
                for (Map.Entry<String, String> header : mParams.getHeaders().entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
                connection.setDoInput(true);
                // setDoOutput has to come before getOutputStream, and the body is only sent when
                // one is set.
                if (mParams.getBody() != null) {
                    connection.setDoOutput(true);
                    OutputStream out = connection.getOutputStream();
                    out.write(mParams.getBody());
                }

                if (Environment.isCommunicationDebug()) {
                    print();
                }

                // Measures the time spent on the request
                final OperationTimer timer = new OperationTimer();

                // Every cancellation check returns null rather than a response, and the finally
                // block still disconnects.
                if (isCanceled()) return null;

                connection.connect();

                if (isCanceled()) return null;

                // Fetches the response from HttpUrlConnection
                response = fetchResponse(connection);

                if (!isCanceled()) {

                    response.setRequestedUrl(url);

                    // A failed status is not thrown; the exception from handleError is attached to
                    // the response, which is still returned to the caller.
                    if (!response.isSuccessful()) {
                        response.setErrorReceived(handleError(url, response));
                    } else {
                        // Only successful responses that pass the Accept check are cached.
                        validateContentType(response);
                        // The data is cached only when the params allow it and validateContentType
                        // attached no error to the response.
                        if (mParams.isResponseCacheable() && response.getErrorReceived() == null) {
                            cacheResponse(connection, response.getData());
                        }
                    }

                    if (Environment.isCommunicationDebug()) {
                        String message = "Request at " + mParams.getUrl() + " finished in " + timer.getDuration() + " milliseconds.";
                        Log.d(logTag, message);
                        response.print();
                    }
                } else {
                    return null;
                }
            }

            // Cached responses also reach this point, so they are marked FINISHED here too unless
            // the request was canceled meanwhile.
            if (isCanceled()) {
                return null;
            } else {
                state = LoadState.FINISHED;
                return response;
            }
        } catch (Throwable exception) {
            // Any Throwable, including one from connectivity validation or URL parsing, becomes an
            // error response instead of propagating.
            final NorneRaException error = handleError(mParams.getUrl(), exception);
            final HttpUrlConnectionResponse errorResponse = new HttpUrlConnectionResponse(error);
            if (isCanceled()) {
                return null;
            }
            state = LoadState.FINISHED;
            return errorResponse;
        } finally {
            shutdown();
        }
    }

    /**
     * Get the cached version of the responseData
     *
     * @return the cached version of the response
     * @throws IOException
     */
    private HttpUrlConnectionResponse getCachedResponse() throws IOException {
        final CacheConfig config = mParams.getCacheConfig();
        final CacheManager cacheManager = CacheManager.getInstance(mParams.getContext());
        // Because get returns null on a miss or on a read failure, isCached is false in either
        // case and this method returns null.
        if (cacheManager.isCached(config.getKey())) {
            byte[] data = cacheManager.get(config.getKey());
            if (Environment.isCommunicationDebug()) {

                String message = "Request at " + mParams.getUrl() + " finished with cached value";
                Log.d(logTag, message);
            }
            return new HttpUrlConnectionResponse(data);
        }
        return null;
    }

    /**
     * Cache the response
     *
     * @param connection the connection
     * @param data       the data
     */
    private void cacheResponse(HttpURLConnection connection, byte[] data) {
        String cacheControl = connection.getHeaderField("Cache-Control");

        if (cacheControl != null) {
            // The header is lower-cased with Locale.US so that values such as "No-Store" also
            // match; any occurrence of no-cache or no-store skips caching.
            cacheControl = cacheControl.toLowerCase(Locale.US);
            if (cacheControl.contains("no-cache")
                    || cacheControl.contains("no-store")) {
                return;
            }
        }

        if(Environment.isCommunicationDebug()) {
            String message = "Caching response for url " + mParams.getUrl();
            Log.d(logTag, message);
        }
        CacheManager.getInstance(mParams.getContext()).put(mParams.getCacheConfig().getKey(), data);
    }

    /**
     * Read the data from the input stream
     *
     * @param stream the stream
     * @return byte array
     * @throws IOException
     */
    private byte[] readStream(final InputStream stream) throws IOException {
        // A null stream gives null data rather than an empty array.
        if (stream != null) {
            final byte[] buffer = new byte[4096];
            final ByteArrayOutputStream contentData = new ByteArrayOutputStream();
            try {
                int count;
                // If the request is canceled mid-read, the loop stops and the bytes read so far
                // are returned.
                while (!isCanceled()) {
                    count = stream.read(buffer);
                    if (-1 == count) {
                        break;
                    }
                    contentData.write(buffer, 0, count);
                }
                return contentData.toByteArray();
            } finally {
                stream.close();
            }
        }
        return null;
    }

    private HttpUrlConnectionResponse fetchResponse(HttpURLConnection connection) throws IOException {
        HttpUrlConnectionResponse responseData = new HttpUrlConnectionResponse((byte[]) null);
        responseData.setHeaders(this.connection.getHeaderFields());
        String contentType = this.connection.getContentType();
        if (contentType != null) {
            // Parameters are stripped from the media type, so "application/json; charset=utf-8" is
            // stored as "application/json".
            responseData.setContentType(contentType.split(";")[0].trim());
        }
        try {
            responseData.setStatusCode(connection.getResponseCode());
            responseData.setStatusMessage(connection.getResponseMessage());
        } catch (IOException e) {
            // When the status read fails with this message, the response is recorded as 401
            // Unauthorized instead of failing; any other IOException is rethrown to run's catch
            // block.
            if (e.getMessage() != null && e.getMessage().contains("No authentication challenges")) {
                responseData.setStatusCode(401);
                responseData.setStatusMessage("Unauthorized");
            } else {
                throw e;
            }
        }
        // The body comes from the input stream on success and from the error stream otherwise; the
        // error stream can be null, which leaves the data null.
        responseData.setData(readStream(responseData.isSuccessful() ? connection.getInputStream() : connection.getErrorStream()));
        return responseData;
    }
}
