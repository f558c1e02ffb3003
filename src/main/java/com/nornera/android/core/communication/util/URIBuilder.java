/*
 * Builds URLs in two ways. An instance wraps an Android Uri builder parsed from a URL, while the
 * static appendQueryToUrl appends form-encoded query parameters to a URL string. Each parameter is
 * joined with "?" if the string has no "?" yet, and with "&" otherwise. Array and collection
 * values become one comma-separated parameter, and any other value uses its toString.
 */
package com.nornera.android.core.communication.util;

import android.net.Uri;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Array;
import java.net.URLEncoder;
import java.util.Collection;
import java.util.Map;

import org.json.JSONException;

public class URIBuilder
{
    private final Uri.Builder builder;

    URIBuilder(String url)
    {
        builder = Uri.parse(url)
                     .buildUpon();
    }

    private static void appendArrayParam(StringBuilder sb,
                                         Object[] arr,
                                         String paramName) throws UnsupportedEncodingException,
            JSONException
    {
        // Checks the whole string, so a URL that already has a query is continued with "&".
        sb.append(sb.toString().contains("?") ? "&" : "?");

        sb.append(URIBuilder.encode(paramName));
        sb.append("=");

        int size = arr.length;
        // Null elements are skipped, and a comma follows each non-null element that is not in the
        // last position. The trailing check below removes a comma left when the final elements are
        // null: for example, ["a", null] gives "a," and then "a".
        for (int i = 0; i < size; i++)
        {
            Object value = arr[i];

            if(value != null)
            {
                sb.append(URIBuilder.encode(value.toString()));

                if((i + 1) != size)
                {
                    sb.append(',');
                }
            }
        }

        if(sb.charAt(sb.length() - 1) == ',')
        {
            sb.setLength(sb.length() - 1);
        }
    }

    private static void appendCollectionParam(StringBuilder sb,
                                              Collection<?> col,
                                              String paramName) throws UnsupportedEncodingException,
            JSONException
    {
        sb.append(sb.toString().contains("?") ? "&" : "?");

        sb.append(URIBuilder.encode(paramName));
        sb.append("=");

        int size = col.size();
        int i = 0;
        for (Object value : col)
        {
            if(value != null)
            {
                sb.append(URIBuilder.encode(value.toString()));

                if((i + 1) != size)
                {
                    sb.append(',');
                }
            }

            i++;
        }

        if(sb.charAt(sb.length() - 1) == ',')
        {
            sb.setLength(sb.length() - 1);
        }
    }

    /**
     * Object arrays are returned as they are, while primitive arrays are boxed through reflection:
     * for example, int[]{1, 2} becomes two Integers.
     */
    private static Object[] toObjectArray(Object value)
    {
        if (value instanceof Object[])
        {
            return (Object[]) value;
        }

        Object[] arr = new Object[Array.getLength(value)];
        for (int i = 0; i < arr.length; i++)
        {
            arr[i] = Array.get(value, i);
        }
        return arr;
    }

    public static String appendQueryToUrl(String url, Map<String, Object> queryParams)
            throws JSONException,
            UnsupportedEncodingException
    {
        StringBuilder finalUrl = new StringBuilder(url);

        for (Map.Entry<String, Object> entry : queryParams.entrySet())
        {
            String param = entry.getKey();
            Object value = entry.getValue();

            Class<?> valueClass = value.getClass();

            if (valueClass.isArray())
            {
                Object[] arr = toObjectArray(value);

                // Empty arrays and collections add nothing, not even the parameter name.
                if(arr.length > 0)
                {
                    appendArrayParam(finalUrl, arr, param);
                }
            }
            else if (value instanceof Collection)
            {
                Collection<?> col = (Collection<?>) value;

                if(col.size() > 0)
                {
                    appendCollectionParam(finalUrl, col, param);
                }
            }
            else
            {
                finalUrl.append(finalUrl.toString().contains("?") ? "&" : "?");

                finalUrl.append(String.format("%s=%s", URIBuilder.encode(param), URIBuilder.encode(value.toString())));
            }
        }

        return finalUrl.toString();
    }

    public Uri build()
    {
        return builder.build();
    }

    @Override
    public String toString()
    {
        return builder.build()
                      .toString();
    }

    /**
     * Uses form encoding with UTF-8: spaces become "+", and "," or "&" inside a value are
     * percent-escaped, so they can't be mistaken for separators.
     */
    private static String encode(String parameter) throws UnsupportedEncodingException
    {
        return URLEncoder.encode(parameter, "UTF-8");
    }
}
