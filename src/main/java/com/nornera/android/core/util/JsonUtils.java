/*
 * Helpers around org.json: print logs a JSONObject indented by one space, toHash flattens one
 * level of a JSONObject into a HashMap, and toJsonObject parses UTF-8 bytes into a JSONObject.
 * toHash does not recurse, so a nested object ends up as its JSON text.
 */
package com.nornera.android.core.util;

import android.util.Log;

import com.nornera.android.core.log.Logger;

import java.io.UnsupportedEncodingException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtils
{
    private final static String logTag = Logger.makeTag(JsonUtils.class);

    private JsonUtils()
    {
    }

    public static void print(String tag, JSONObject jsonObject)
    {
        try
        {
            // toString(1) indents each nested level by one space; if it throws, the catch logs the
            // compact form at warning level under this class's tag instead of the caller's tag.
            Log.d(tag, jsonObject.toString(1));
        }
        catch (JSONException ignore)
        {
            Log.w(logTag, jsonObject.toString());
        }
    }

    public static HashMap<String, Object> toHash(JSONObject data) throws JSONException
    {
        HashMap<String, Object> hash = new HashMap<String, Object>();
        Iterator<String> keys = data.keys();

        while (keys.hasNext())
        {
            String key = keys.next();
            Object value = data.get(key);

            // Arrays become an Object[] of their direct elements in index order; nested arrays or
            // objects inside them stay as JSON values and are not converted.
            if (value instanceof JSONArray)
            {
                JSONArray array = (JSONArray) value;
                Object[] objs = new Object[array.length()];

                for (int i = 0; i < array.length(); i++)
                {
                    objs[i] = array.get(i);
                }
                hash.put(key, objs);
            }
            else if (value instanceof Collection<?>)
            {
                Collection<?> collection = (Collection<?>) value;
                Object[] objs = new Object[collection.size()];
                int i = 0;
                for (Object object : collection)
                {
                    objs[i++] = object;
                }
                hash.put(key, objs);
            }
            else
            {
                // Every other value, including numbers, booleans, nested JSONObjects and
                // JSONObject.NULL, is stored as its toString() text, e.g. 42 becomes "42" and NULL
                // becomes "null".
                hash.put(key, value.toString());
            }
        }
        return hash;
    }

    public static JSONObject toJsonObject(byte[] bytes) throws JSONException, UnsupportedEncodingException
    {
        // The bytes are always decoded as UTF-8; malformed JSON makes the JSONObject constructor
        // throw JSONException.
        String json = new String(bytes, "UTF-8");
        return new JSONObject(json);
    }
}
