/*
 * Lazily built process-wide OkHttp client. Every call gets 15 s connect and 30 s read/write
 * timeouts, plus a request gzip interceptor. When Hilt's application entry point is ready, it also
 * adds the network client interceptor from ServiceProvider and applies the TLS setup from
 * NetworkModule2.withTls. Callers get the single instance through getInstance and obtain Call
 * objects from execute.
 */
package me.com.bravono.infrastructure.network.shared;

import android.text.TextUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import me.com.bravono.application.EasyApp;
import me.com.bravono.di.hilt.modules.NetworkModule2;
import me.com.bravono.infrastructure.service.utils.core.DebugLog;

import app.auth.di.ServiceProvider;
import dagger.hilt.android.EntryPointAccessors;

import okhttp3.Call;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import okio.BufferedSink;
import okio.GzipSink;
import okio.Okio;

/**
 * Single shared OkHttpClient instance with timeouts, request gzip compression
 * and the interceptors and security configuration provided through Hilt.
 */
public class EasyHttpClient {

    /**
     * Once built, this is kept for the life of the process. A client built before Hilt was ready
     * never gains the Hilt-provided interceptor or TLS setup.
     */
    private static EasyHttpClient instance;
    private final OkHttpClient client;

    private EasyHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(new GzipRequestInterceptor());

        // Application interceptors run in the order they are added. The gzip interceptor therefore
        // runs first, and the Hilt interceptor sees the already compressed request.
        try {
            ServiceProvider provider = EntryPointAccessors.fromApplication(EasyApp.getApp(), ServiceProvider.class);
            builder.addInterceptor(provider.getNetworkClient());
            builder = NetworkModule2.withTls(builder, provider.getMtlsConfig(), EasyApp.getApp());
        } catch (IllegalStateException e) {
            DebugLog.logDebug("[EasyHttpClient] Hilt not initialized, skipping security configs and ChuckerInterceptor");
        } catch (Exception e) {
            DebugLog.logDebug("[EasyHttpClient] Error applying security configs or ChuckerInterceptor: " + e.getClass().getSimpleName());
        }

        // If withTls itself threw, the builder from before that call is used here, including the
        // interceptor already added.
        client = builder.build();
    }

    /**
     * Synchronized so concurrent first calls build only one client.
     */
    public static synchronized EasyHttpClient getInstance() {
        if (instance == null) {
            instance = new EasyHttpClient();
        }
        return instance;
    }

    /**
     * Creates a call for the given request on the shared client.
     *
     * @param request The configured request
     * @return The call for the request
     */
    public Call execute(Request request) {
        // This only creates the Call. The caller must still run it with execute() or enqueue().
        return client.newCall(request);
    }

    private static class EndpointLogger implements HttpLoggingInterceptor.Logger {
        @Override
        public void log(String message) {
            DebugLog.logDebug("[Endpoint] %s", message);
        }
    }

    /**
     * Interceptor that gzip-compresses the outgoing request body when
     * the request carries a "Content-Encoding: gzip" header.
     */
    private static class GzipRequestInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request original = chain.request();

            // header returns null when the header is missing, and TextUtils.equals treats null as
            // unequal to "gzip". Such requests, and those without a body, pass through unchanged.
            if (original.body() == null
                    || !TextUtils.equals(original.header("Content-Encoding"), "gzip")) {
                return chain.proceed(original);
            }

            RequestBody gzipped = gzipBody(original.body());
            // The Content-Encoding header stays on the rebuilt request, so the server is told the
            // body is gzip-compressed.
            Request request = original.newBuilder()
                    .method(original.method(), gzipped)
                    .build();
            return chain.proceed(request);
        }

        private RequestBody gzipBody(RequestBody body) {
            return new RequestBody() {
                @Override
                public MediaType contentType() {
                    return body.contentType();
                }

                @Override
                public long contentLength() {
                    // The compressed size is not known until the body is written, so -1 marks the
                    // length as unknown.
                    return -1;
                }

                @Override
                public void writeTo(BufferedSink sink) throws IOException {
                    BufferedSink gzipSink = Okio.buffer(new GzipSink(sink));
                    body.writeTo(gzipSink);
                    // Closing finishes the deflate stream and writes the gzip trailer. Without it
                    // the body would end truncated.
                    gzipSink.close();
                }
            };
        }

    }
}
