package com.nornera.android.core.communication.requests;

import static org.junit.Assert.assertNotNull;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import com.nornera.android.core.communication.cache.CacheManager;
import com.nornera.android.core.communication.requests.params.HttpRequestParams;
import com.nornera.android.core.communication.responses.UrlResponse;
import com.nornera.android.core.communication.util.CacheConfig;
import com.nornera.android.core.exception.ErrorHandlerManager;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A cached page request (as RequestApi.requestHtml builds it) against a local server whose answer
 * is JSON instead of the HTML the request accepts: each request reports the mismatch.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpUrlConnectionRequestTest {

    @Test
    public void anAnswerOfTheWrongTypeIsNotServedFromTheCacheLater() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/page", exchange -> {
            byte[] body = "{\"status\":\"maintenance\"}".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            Context context = ApplicationProvider.getApplicationContext();
            CacheManager.reset();
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/page";
            assertNotNull(requestPage(context, url).getErrorReceived());
            assertNotNull("the second request reports it too", requestPage(context, url).getErrorReceived());
        } finally {
            server.stop(0);
        }
    }

    private static UrlResponse requestPage(Context context, String url) {
        HttpRequestParams params = new HttpRequestParams(context, url);
        params.addHeader("Accept", "text/html");
        params.setCacheConfig(new CacheConfig(url, CacheConfig.Type.DEFAULT));
        return new HttpUrlConnectionRequest(params, new ErrorHandlerManager()).run();
    }
}
