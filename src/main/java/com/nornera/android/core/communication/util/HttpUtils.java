/*
 * Provides shared header names, media types and the charset name. Its builders return a fresh
 * mutable header map for common kinds of request, and a matcher checks a reply's content type
 * against an Accept value.
 */
package com.nornera.android.core.communication.util;

import android.content.Context;
import android.util.Base64;

import java.util.HashMap;

public final class HttpUtils
{

    public final static String ACCEPT              = "Accept";
    public final static String CACHE_CONTROL       = "Cache-Control";
    public final static String CONTENT_TYPE        = "Content-Type";
    public final static String CACHE_CONTROL_NO_CACHE        = "no-cache";
    public final static String CACHE_CONTROL_NO_STORE        = "no-store";
    public final static String CONTENT_TYPE_JSON   = "application/json";
    public final static String CONTENT_TYPE_TEXT   = "text/plain";
    public final static String CONTENT_TYPE_TEXT_HTML   = "text/html";
    public final static String UTF_8               = "UTF-8";

    private HttpUtils() {}

    public static HashMap<String, String> getHeaderGroupForAnything()
    {
        HashMap<String, String> requestHeaders = new HashMap<String, String>();
        requestHeaders.put(HttpUtils.ACCEPT, "*/*");

        return requestHeaders;
    }

    /**
     * The User-Agent comes from WebViewHelper, which computes it once and caches it. On devices
     * below API 17, the first call may block while a WebView is created.
     */
    public static HashMap<String, String> getHeaderGroupForHtml(Context context){

        HashMap<String, String> requestHeaders = new HashMap<String, String>();
        requestHeaders.put(HttpUtils.ACCEPT, HttpUtils.CONTENT_TYPE_TEXT_HTML);
        requestHeaders.put("User-Agent", WebViewHelper.getDefaultUserAgentString(context));

        return requestHeaders;
    }

    public static HashMap<String, String> getHeaderGroupForJson()
    {
        HashMap<String, String> requestHeaders = new HashMap<String, String>();
        requestHeaders.put(HttpUtils.ACCEPT, HttpUtils.CONTENT_TYPE_JSON);

        return requestHeaders;
    }

    /**
     * Builds HTTP Basic credentials by Base64-encoding "key:secret" without line wraps, so the
     * header value stays on one line. The form-encoded content type matches the body from
     * getOauthBody.
     */
    public static HashMap<String, String> getHeaderGroupForOauth(String apiKey, String apiSecret)
    {
        HashMap<String, String> requestHeaders = new HashMap<String, String>();
        String credentials = apiKey + ":" + apiSecret;
        String basicAuth = "Basic " + Base64.encodeToString(credentials.getBytes(), Base64.NO_WRAP);
        requestHeaders.put("Authorization", basicAuth);
        requestHeaders.put(HttpUtils.CONTENT_TYPE, "application/x-www-form-urlencoded;charset=UTF-8");

        return requestHeaders;
    }

    public static boolean isAcceptableContentType(String acceptedType, String receivedType){

        // A null Accept value, or the full wildcard, accepts everything, even a null received
        // type.
        if(acceptedType == null || acceptedType.equals("*/*")){
            return true;
        }

        if(receivedType == null){
            return false;
        }

        String[] accepted = acceptedType.split("/");
        // Parameters after ';' are dropped, and each half of the accepted type is used as a
        // regular expression. For example, "application/json" matches "application/json;
        // charset=utf-8", and "text/.*" would match "text/html".
        String[] received = receivedType.split(";")[0].trim().split("/");
        return received.length == 2 && received[0].matches(accepted[0]) && received[1].matches(accepted[1]);
    }

    public static String getOauthBody()
    {
        return "grant_type=client_credentials";
    }

}
