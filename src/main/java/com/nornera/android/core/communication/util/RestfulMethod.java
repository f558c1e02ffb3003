/*
 * Pairs an HTTP verb with a URL. The URL can be filled in with String.format or rebuilt through an
 * Android Uri builder. Outside this class the static factories are the only way to get PUT or
 * DELETE, because those codes are private.
 */
package com.nornera.android.core.communication.util;

public final class RestfulMethod
{
    public final static int GET = 0;
    public final static int POST = 1;
    private final static int PUT = 2;
    private final static int DELETE = 3;

    private final int methodType;
    private URIBuilder uriBuilder;
    private String url;

    public RestfulMethod(int type, String url)
    {
        this.methodType = type;
        this.url = url;
    }

    /**
     * Copies the type and url only, so the copy creates its own Uri builder when one is needed.
     */
    public RestfulMethod(RestfulMethod other)
    {
        this.methodType = other.methodType;
        this.url = other.url;
    }

    /**
     * The builder is created from the url as it stands at first use, and later createQuery calls
     * reuse it.
     */
    private URIBuilder getUriBuilder()
    {
        if (uriBuilder == null)
        {
            uriBuilder = new URIBuilder(this.url);
        }
        return uriBuilder;
    }

    public static RestfulMethod delete(String url)
    {
        return new RestfulMethod(DELETE, url);
    }

    public static RestfulMethod get(String url)
    {
        return new RestfulMethod(GET, url);
    }

    public static RestfulMethod post(String url)
    {
        return new RestfulMethod(POST, url);
    }

    public static RestfulMethod put(String url)
    {
        return new RestfulMethod(PUT, url);
    }

    public RestfulMethod createQuery()
    {
        this.url = getUriBuilder().toString();

        return this;
    }

    /**
     * For example, url "/users/%s/items" with 42 becomes "/users/42/items"; the arguments must fit
     * the format specifiers.
     */
    public RestfulMethod formatUrl(Object... formatArgs)
    {
        this.url = String.format(this.url, formatArgs);

        return this;
    }

    public String getMethod()
    {
        switch (methodType)
        {
            // Unknown type codes fall through to "GET".
            default:
            case GET:
                return "GET";
            case POST:
                return "POST";
            case PUT:
                return "PUT";
            case DELETE:
                return "DELETE";
        }
    }

    public String getUrl()
    {
        return url;
    }

    public void setUrl(String url)
    {
        this.url = url;
    }
}
