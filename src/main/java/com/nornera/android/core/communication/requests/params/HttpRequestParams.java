/*
 * Collects everything needed to send one HTTP request: Android context, method name, URL, headers,
 * body and cache settings. The raw URL is kept apart from the query-expanded one. Values gathered
 * by addUrlParam are merged into the URL only when buildUrl is called, and getUrl returns that
 * merged form once it exists. The body setters encode text as UTF-8 and record whether the bytes
 * may be decoded back to text, which getBodyAsString relies on.
 */
package com.nornera.android.core.communication.requests.params;

import android.content.Context;

import com.nornera.android.core.communication.util.CacheConfig;
import com.nornera.android.core.communication.util.HttpUtils;
import com.nornera.android.core.communication.util.RestfulMethod;
import com.nornera.android.core.communication.util.URIBuilder;
import com.nornera.android.core.util.Validator;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpRequestParams
{

    /**
     * Raw URL without the parameters from addUrlParam; buildUrl never modifies it.
     */
    private String url;
    /**
     * Stays null until buildUrl runs with parameters, so until then getUrl falls back to url.
     */
    private String builtUrl;
    private byte[] body;
    /**
     * True after the JSON or String setBody, false after the byte-array one.
     */
    private boolean bodyReadable;
    private Context context;
    private String method;
    private HashMap<String, String> headers;
    private CacheConfig cacheConfig;
    private HashMap<String, Object> urlParams;

    public HttpRequestParams(Context context, String url)
    {
        this(context, new RestfulMethod(RestfulMethod.GET, url));
    }

    /**
     * The context must be non-null. Headers start empty and caching starts disabled, so a request
     * only uses the cache after setCacheConfig.
     */
    public HttpRequestParams(Context context, RestfulMethod method)
    {
        Validator.notNull(context, "Context");

        this.context = context;
        this.headers = new HashMap<>();
        this.cacheConfig = CacheConfig.getDisabledConfig();

        setUrl(method.getUrl());

        this.method = method.getMethod();
    }

    /**
     * Recreates the map if setHeaders installed null; a repeated key overwrites the earlier value.
     */
    public void addHeader(String key, String value)
    {
        if(this.headers == null)
        {
            this.headers = new HashMap<>();
        }
        this.headers.put(key, value);
    }

    /**
     * A later value for the same key replaces the earlier one, and the change only reaches getUrl
     * after the next buildUrl call.
     */
    public HttpRequestParams addUrlParam(String key, String value)
    {
        if (urlParams == null)
        {
            this.urlParams = new HashMap<>();
        }

        urlParams.put(key, value);

        return this;
    }

    /**
     * Appends the url params, if any, to the url.
     * @throws UnsupportedEncodingException
     * @throws JSONException
     */
    public void buildUrl() throws UnsupportedEncodingException,
            JSONException
    {
        // If no parameter was ever added, builtUrl keeps its previous value and getUrl keeps
        // returning url.
        if (urlParams != null)
        {
            builtUrl = URIBuilder.appendQueryToUrl(url, urlParams);
        }
    }

    public byte[] getBody()
    {
        return body;
    }

    public String getBodyAsString() throws UnsupportedEncodingException
    {
        return body != null ? new String(body, HttpUtils.UTF_8) : null;
    }

    public CacheConfig getCacheConfig()
    {
        return cacheConfig;
    }

    public Context getContext()
    {
        return context;
    }

    public HashMap<String, String> getHeaders()
    {
        return headers;
    }

    public String getMethod()
    {
        return method;
    }

    public String getUrl()
    {
        return builtUrl != null ? builtUrl : url;
    }

    public boolean isBodyReadable()
    {
        return bodyReadable;
    }

    /**
     * True only for type DEFAULT, so a FORCE_UPDATE config reports caching off here while
     * isResponseCacheable still returns true.
     */
    public boolean isCacheEnabled()
    {
        return cacheConfig != null && cacheConfig.getType() == CacheConfig.Type.DEFAULT;
    }

    /**
     * Any type other than DISABLED counts, so both DEFAULT and FORCE_UPDATE allow storing the
     * response; a null config gives false.
     */
    public boolean isResponseCacheable()
    {
        return cacheConfig != null && cacheConfig.getType() != CacheConfig.Type.DISABLED;
    }

    /**
     * A null JSON object clears the body but still marks it readable.
     */
    public HttpRequestParams setBody(JSONObject body) throws UnsupportedEncodingException
    {
        this.body = body != null ? body.toString().getBytes(HttpUtils.UTF_8) : null;
        this.bodyReadable = true;
        return this;
    }

    public void setCacheConfig(CacheConfig cacheConfig)
    {
        this.cacheConfig = cacheConfig;
    }

    public HttpRequestParams setContext(Context context)
    {
        this.context = context;
        return this;
    }

    public HttpRequestParams setHeaders(HashMap<String, String> headers)
    {
        this.headers = headers;
        return this;
    }

    public void setUrl(String url)
    {
        this.url = url;
    }

    public HttpRequestParams setBody(String body) throws UnsupportedEncodingException
    {
        this.body = (body != null) ? body.getBytes(HttpUtils.UTF_8) : null;
        this.bodyReadable = true;
        return this;
    }

    /**
     * Raw bytes are marked not readable, so getBodyAsString should not be relied on to give
     * meaningful text.
     */
    public HttpRequestParams setBody(byte[] body)
    {
        this.body = body;
        this.bodyReadable = false;
        return this;
    }
}
