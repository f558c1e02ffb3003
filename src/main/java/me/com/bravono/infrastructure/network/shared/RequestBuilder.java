/*
 * Builds and sends one HTTP request to a versioned API path. Callers add headers and then either
 * parameters or a raw JSON body, never both, and finish with a verb method. UrlResolver turns
 * version and path into a URL and hands it to the matching send method. That method builds the
 * OkHttp Request and passes it to execute. execute records the request in the result's log, checks
 * connectivity and runs the blocking call on a shared thread pool. It fills the ApiResult and
 * passes it to the callback, on the caller's looper thread when the caller had one.
 */
package me.com.bravono.infrastructure.network.shared;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import me.com.bravono.infrastructure.network.endpoint.shared.ResultHandler;
import me.com.bravono.infrastructure.network.result.shared.ApiResult;
import me.com.bravono.infrastructure.network.result.shared.StringResult;
import me.com.bravono.infrastructure.service.utils.core.ConnectivityUtils;
import me.com.bravono.infrastructure.service.utils.core.CrashReporter;
import me.com.bravono.infrastructure.service.utils.core.ObjectUtils;
import me.com.bravono.infrastructure.service.utils.core.StringUtils;
import me.com.bravono.utils.UrlResolver;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

public class RequestBuilder {

    /**
     * One cached pool is shared by every builder. Each in-flight request holds one pool thread
     * while it blocks, and idle threads are reused.
     */
    private static final ExecutorService executor = Executors.newCachedThreadPool();

    private static final MediaType jsonMediaType = MediaType.parse("application/json; charset=utf-8");

    private final Context context;

    private final String path;

    private final int version;

    private final Map<String, String> headers;

    private final Map<String, String> params;

    /**
     * Stays null unless body() is called. While blank, the params are sent instead.
     */
    private String bodyContent;

    public RequestBuilder(Context context, int version, String path) {
        this.context = context;
        this.path = path;
        this.version = version;
        headers = new HashMap<>();
        params = new HashMap<>();
    }

    /**
     * Logging failures are only reported, so the request is still sent.
     */
    private <R extends ApiResult> void addLogData(R result, Request request) {
        try {
            result.getRequestLog().setUrl(request.method() + " " + request.url());
            result.getRequestLog().setHeaders(request.headers().toString());
            result.getRequestLog().setBody(bodyToString(request));
        } catch (Exception e) {
            CrashReporter.createMessageReport("Failed to addLogData").send();
        }
    }

    /**
     * With no body text, this builds a form body from the params, which may be empty. Otherwise it
     * sends the text as UTF-8 JSON. POST, PUT and DELETE always get one of the two.
     */
    private RequestBody buildRequestBody() {
        if (StringUtils.isBlank(bodyContent)) {
            FormBody.Builder builder = new FormBody.Builder();
            for (Map.Entry<String, String> item : params.entrySet()) {
                builder.add(item.getKey(), item.getValue());
            }
            return builder.build();
        } else {
            return RequestBody.create(jsonMediaType, bodyContent);
        }
    }

    private <R extends ApiResult> void execute(final Request request, R result, final ResultHandler<R> callback) {
        // The no-argument verb overloads pass null for both the result and the callback, so a
        // StringResult stands in as the holder.
        if (result == null) {
            //noinspection unchecked
            result = (R) new StringResult();
        }
        final R finalResult = result;
        addLogData(finalResult, request);
        // new Handler() binds to the calling thread's looper. Without a looper, the callback runs
        // on the pool thread, or inline in the no-network branch.
        final Handler handler = (callback != null && Looper.myLooper() != null) ? new Handler() : null;
        // With no network, the result fails with IllegalStateException and no request is made.
        if (!ConnectivityUtils.isNetworkAvailable(context)) {
            finalResult.setSessionToken("");
            finalResult.setThrowable(new IllegalStateException("No network available"));
            notifyResult(handler, finalResult, callback);
            return;
        }
        executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    Response response;
                    String responseContent;
                    try {
                        response = EasyHttpClient.getInstance().execute(request).execute();
                        // string() reads the whole response body into memory and closes it.
                        responseContent = response.body().string();
                        // A missing session_token header becomes "".
                        finalResult.setSessionToken(ObjectUtils.requireNonNull(response.header("session_token", "")));
                        // A code of 400 or more marks the result failed here, but setBody below
                        // still runs, so error bodies are parsed too.
                        finalResult.setCode(response.code());
                        finalResult.getRequestLog().setResponse(responseContent);
                    } catch (IOException e) {
                        finalResult.setSessionToken("");
                        finalResult.setThrowable(e);
                        // Leaving early skips parsing, but the finally block still delivers the
                        // failed result.
                        return;
                    }
                    try {
                        finalResult.setBody(responseContent);
                    } catch (Exception exception) {
                        finalResult.setSessionToken("");
                        finalResult.setThrowable(exception);
                        CrashReporter.createExceptionReport(exception)
                                .withExtra("request", request)
                                .withExtra("responseStatus", response)
                                .withExtra("responseBody", responseContent)
                                .send();
                    }
                } finally {
                    // Runs on every path out of the try, so a callback is notified once for each
                    // request that reaches the pool.
                    notifyResult(handler, finalResult, callback);
                }
            }
        });
    }

    private void sendPost(ApiResult result, ResultHandler callback, String url) {
        // Headers.of copies the header map when the request is built. Changes made after sending
        // do not affect it.
        execute(new Request.Builder().url(url).headers(Headers.of(headers)).post(buildRequestBody()).build(), result, callback);
    }

    private void sendGet(ApiResult result, ResultHandler callback, String url) {
        // GET sends the params as query parameters appended to the resolved URL, in HashMap order.
        Uri.Builder uriBuilder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> item : params.entrySet()) {
            uriBuilder.appendQueryParameter(item.getKey(), item.getValue());
        }
        final String uri = uriBuilder.build().toString();
        execute(new Request.Builder().url(uri).headers(Headers.of(headers)).get().build(), result, callback);
    }

    private void sendPut(ApiResult result, ResultHandler callback, String url) {
        execute(new Request.Builder().url(url).headers(Headers.of(headers)).put(buildRequestBody()).build(), result, callback);
    }

    private void sendDelete(ApiResult result, ResultHandler callback, String url) {
        execute(new Request.Builder().url(url).headers(Headers.of(headers)).delete(buildRequestBody()).build(), result, callback);
    }

    /**
     * With no callback, nothing is delivered. With no handler, the callback runs on the current
     * thread. Otherwise it is posted to the handler's looper.
     */
    private <R extends ApiResult> void notifyResult(Handler handler, final R result, final ResultHandler<R> callback) {
        if (callback == null) {
            return;
        } else if (handler == null) {
            callback.onResult(result);
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onResult(result);
                }
            });
        }
    }

    /**
     * Renders the request body as text for the log. A missing body, or any failure such as a body
     * with no content type, gives "Body Not Found".
     */
    private String bodyToString(Request request) {
        if (request.body() == null) {
            return "Body Not Found" + "\n";
        } else {
            try {
                final Request copy = request.newBuilder().build();
                final Buffer buffer = new Buffer();
                // Form and string bodies can be written more than once, so writing into this
                // buffer does not stop the request from being sent.
                copy.body().writeTo(buffer);
                String method = buffer.readUtf8();
                if (request.body().contentType().subtype().equals("x-www-form-urlencoded")) {
                    String result = "";
                    // Only %5B and %5D are decoded back to brackets. For example, "a%5B0%5D=1&b="
                    // renders as "a[0]: 1" and "b: ", because split drops the empty part after
                    // "=".
                    final String[] items = method
                            .replace("%5B", "[")
                            .replace("%5D", "]")
                            .split("&");
                    for (String item : items) {
                        String[] parts = item.split("=");
                        result += parts[0] + ": " + (parts.length > 1 ? parts[1] : "") + "\n";
                    }
                    return result;
                } else {
                    return method;
                }
            } catch (Exception e) {
                return "Body Not Found" + "\n";
            }
        }
    }

    /**
     * Null values are ignored, and repeating a key replaces the earlier value.
     */
    public RequestBuilder header(String key, Object value) {
        if (value != null) {
            headers.put(key, String.valueOf(value));
        }
        return this;
    }

    public RequestBuilder param(String key, Object value) {
        // Parameters and a non-blank body exclude each other, in whichever order they are set.
        if (StringUtils.isNotBlank(bodyContent)) {
            throw new IllegalStateException("The request body was already set");
        } else if (value != null) {
            params.put(key, String.valueOf(value));
        }
        return this;
    }

    public void post() {
        post(null, null);
    }

    public <R extends ApiResult> void post(final R result, final ResultHandler<R> callback) {
        // Sending happens inside the URL callback, so the request starts whenever UrlResolver
        // supplies the URL.
        UrlResolver.resolveUrl(version, path, url -> sendPost(result, callback, url));
    }

    public void get() {
        get(null, null);
    }

    public <R extends ApiResult> void get(final R result, final ResultHandler<R> callback) {
        // A blank body is allowed here, because only non-blank text counts as a body.
        if (StringUtils.isNotBlank(bodyContent)) {
            throw new IllegalStateException("This request does not support body");
        }
        UrlResolver.resolveUrl(version, path, url -> sendGet(result, callback, url));
    }

    public void put() {
        put(null, null);
    }

    public <R extends ApiResult> void put(final R result, final ResultHandler<R> callback) {
        UrlResolver.resolveUrl(version, path, url -> sendPut(result, callback, url));
    }

    public void delete() {
        delete(null, null);
    }

    public <R extends ApiResult> void delete(final R result, final ResultHandler<R> callback) {
        UrlResolver.resolveUrl(version, path, url -> sendDelete(result, callback, url));
    }

    public RequestBuilder body(String body) {
        // Passing null or blank text leaves the builder in params mode, so param() still works
        // afterwards.
        if (params.isEmpty()) {
            bodyContent = body;
            return this;
        } else {
            throw new IllegalStateException("Some params were already set");
        }
    }
}
