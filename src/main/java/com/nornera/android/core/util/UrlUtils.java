package com.nornera.android.core.util;

import com.nornera.android.core.communication.util.URIBuilder;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import org.json.JSONException;

public final class UrlUtils {

    private UrlUtils(){
    }

    private static List<NameValuePair> parseParams(URI uri) {
        // A missing or empty query gives an immutable empty list.
        List<NameValuePair> params = Collections.emptyList();
        // The raw query keeps %26 and %3D encoded, so encoded ampersands and equals signs do not
        // split pairs.
        String query = uri.getRawQuery();
        if (query != null && query.length() > 0) {
            params = new ArrayList<NameValuePair>();
            readPairs(params, new Scanner(query));
        }
        return params;
    }

    public static String appendParamsToUrl(String url, Map<String, Object> params)
            throws UnsupportedEncodingException, JSONException
    {
        // A null map is replaced with an empty one.
        return URIBuilder.appendQueryToUrl(url,
                (params == null ? new HashMap<String, Object>() : params));
    }

    public static HashMap<String, Object> extractParamsFromQuery(String query)
    {
        // The "localhost?" prefix makes the whole input the URI's query. The query stays encoded
        // here, and each name and value is decoded below.
        return extractParamsFromURI(URI.create("localhost?" + query));
    }

    public static HashMap<String, Object> extractParamsFromURI(URI uri)
    {
        HashMap<String, Object> params = new HashMap<String, Object>();
        List<NameValuePair> nameValuePairs = parseParams(uri);
        for (NameValuePair nameValuePair : nameValuePairs)
        {
            String name = urlDecode(nameValuePair.getName(), "UTF-8");
            String value = nameValuePair.getValue() == null ? "" : nameValuePair.getValue();

            // A comma turns the value into a list of decoded chunks, replacing any earlier value.
            // The "[]" suffix is stripped only in the other branch, so it stays in this key.
            if (value.contains(","))
            {
                List<String> valueContent = new ArrayList<String>();
                // split drops trailing empty chunks: "a,b," gives two items.
                String[] valueChunk = value.split(",");
                for (String chunk : valueChunk)
                {
                    valueContent.add(urlDecode(chunk, "UTF-8"));
                }
                params.put(name, valueContent);
            } else
            {
                // if the key name does end with [] we assume it is multiple values.
                boolean isArray = false;
                String defaultString = "[]";

                if (name.endsWith(defaultString))
                {
                    name = name.substring(0, name.length() - defaultString.length());
                    isArray = true;
                }

                // if there is already a entry for name and new value from
                // nameValuePair, add the value to a list of values for
                // the name
                if (params.get(name) != null)
                {
                    // if there is already a list, simply add the new item to it
                    if (params.get(name) instanceof List<?>)
                    {
                        @SuppressWarnings("unchecked")
                        List<Object> currentValues = (List<Object>) params
                                .get(name);
                        currentValues.add(urlDecode(value, "UTF-8"));
                    } else
                    {
                        // Names seen once hold a single String. A second occurrence turns the
                        // entry into a list of both values.
                        String oldValue = (String) params.get(name);
                        String newValue = value;
                        List<String> newValues = new ArrayList<String>();
                        newValues.add(oldValue);
                        newValues.add(urlDecode(newValue, "UTF-8"));
                        params.put(name, newValues);
                    }
                } else
                {
                    // A name ending in "[]" is stored as a list even with one value: "id[]=5"
                    // gives id -> ["5"].
                    if (isArray)
                    {
                        List<String> newValues = new ArrayList<String>();
                        newValues.add(urlDecode(value, "UTF-8"));
                        params.put(name, newValues);
                    } else
                    {
                        params.put(name, urlDecode(value, "UTF-8"));
                    }
                }
            }

        }
        return params;
    }

    @SuppressWarnings("serial")
    private static class NameValuePair implements Serializable
    {
        private String name = null;
        private String value = null;

        /**
         * Default Constructor taking a name and a value. The value may be null.
         *
         * @param name  The name.
         * @param value The value.
         */
        NameValuePair(String name, String value)
        {
            this.name = name;
            this.value = value;
        }

        public String getName()
        {
            return name;
        }

        public String getValue()
        {
            return value;
        }

        /**
         * Get a String representation of this pair.
         *
         * @return A string representation.
         */
        public String toString()
        {
            return "name=" + name + ", value=" + value;
        }

        /**
         * Null names and values compare equal to null, matching hashCode, which maps them to 0.
         */
        public boolean equals(final Object object)
        {
            if (this == object) return true;
            if (!(object instanceof NameValuePair)) return false;

            NameValuePair that = (NameValuePair) object;

            if (name != null ? !name.equals(that.name) : that.name != null) return false;
            if (value != null ? !value.equals(that.value) : that.value != null) return false;

            return true;
        }

        public int hashCode()
        {
            int result;
            result = (name != null ? name.hashCode() : 0);
            result = 31 * result + (value != null ? value.hashCode() : 0);
            return result;
        }
    }


    /**
     * Reads the contents of a Scanner that contains the contents of a query string. Builds
     * this information into a List of NameValuePairs that is supplied by the caller.
     *
     * @param list    the List object that will contain the name value pairs.
     * @param scanner the Scanner that is parsing the query string, with the pointer positioned
     *                to be scanning the contents of the query string.
     */
    private static void readPairs(List<NameValuePair> list, Scanner scanner)
    {
        String name;
        String value;
        String[] tokens;

        // tell the scanner that the name value pairs are delimited by ampersands.
        scanner.useDelimiter("&");

        // iterate over all of the tokens found in the query string.
        while (scanner.hasNext())
        {
            // fetch the next token and split it.
            tokens = scanner.next().split("=");
            // split drops trailing empty strings. "a=" gives one token and a null value. "=" gives
            // none and is rejected. "a=b=c" gives three and is rejected.
            if (tokens.length == 0 || tokens.length > 2)
            {
                throw new IllegalArgumentException("bad parameter");
            }

            // extract the name value pair.
            // the name and value stay encoded here; they are decoded later.
            name = tokens[0];
            value = tokens.length == 2 ? tokens[1] : null;
            list.add(new NameValuePair(name, value));
        }
    }

    private static String urlDecode(String s, String charset)
    {
        try
        {
            // A null charset means UTF-8. URLDecoder also turns "+" into a space.
            return URLDecoder.decode(s, charset == null ? "UTF-8" : charset);
        } catch (UnsupportedEncodingException e)
        {
            // An unknown charset name is rethrown unchecked.
            throw new IllegalArgumentException(e);
        }
    }

}
