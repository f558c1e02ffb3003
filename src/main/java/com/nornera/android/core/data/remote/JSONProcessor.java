/*
 * Turns a storage dump into one JSON document of the form {"records":[...]}, with one object per
 * stored value map, taken in the SparseArray's ascending type order. It returns the document as
 * SerializedData of type 1, which DataRequestor sends as JSON. Each map first receives the fields
 * collected by addExtraInfo. convertValue, toJsonObject and toJsonArray call one another so nested
 * Lists and Maps become nested JSON arrays and objects.
 */
package com.nornera.android.core.data.remote;

import android.util.SparseArray;

import com.nornera.android.core.data.local.StorageEntry;
import com.nornera.android.core.log.Logger;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONProcessor implements Processor
{

    // Debug
    private static final String logTag = Logger.makeTag(JSONProcessor.class);

    // Extra information, gets appended to each entry
    private Map<String, Serializable> extraInfo = new HashMap<String, Serializable>();

    /**
     * Lists and Maps are converted recursively; anything else is returned as is. For example,
     * ["a", {"b": 2}] becomes a JSONArray holding "a" and a JSONObject {"b":2}.
     */
    private Object convertValue(Serializable value)
    {
        Object result = value;

        if (value instanceof List<?>)
        {
            result = toJsonArray((List<java.io.Serializable>) value);
        }
        else if (value instanceof Map)
        {
            result = toJsonObject((Map<String, java.io.Serializable>) value);
        }

        return result;
    }

    @Override
    public void addExtraInfo(Map<String, Serializable> info)
    {
        // Accumulates across calls; a later value replaces an earlier one under the same key.
        extraInfo.putAll(info);
    }

    @Override
    public SerializedData process(SparseArray<StorageEntry> dump)
    {
        // Creating the JSON Array to store batch items
        JSONArray batch = new JSONArray();

        dump = dump.clone();

        // Processing each by type
        for (int i = 0; i < dump.size(); i++)
        {
            int type = dump.keyAt(i);

            StorageEntry entry = dump.get(type);

            List<Map<String, Serializable>> values = entry.getValuesList();

            for (Map<String, Serializable> value : values)
            {
                // Extras are merged after the event's own values, so an extra key overrides an
                // event field of the same name.
                value.putAll(extraInfo);

                JSONObject jsonObject = toJsonObject(value);
                batch.put(jsonObject);
            }
        }

        JSONObject data = new JSONObject();

        try
        {
            data.put("records", batch);
        }
        catch (JSONException e)
        {
        }

        // getBytes() with no argument encodes with the platform default charset.
        return new SerializedData(data.toString().getBytes(), 1);
    }

    JSONObject toJsonObject(Map<String, Serializable> events)
    {
        JSONObject jsonObj = new JSONObject();

        for (Map.Entry<String, Serializable> event : events.entrySet())
        {
            try
            {
                Object value = convertValue(event.getValue());

                // An entry whose put throws JSONException is dropped, so the object carries only
                // the fields that could be stored.
                jsonObj.put(event.getKey(), value);
            }
            catch (JSONException exception)
            {
                // value cannot be converted, so it is ignored
            }
        }

        return jsonObj;
    }

    private JSONArray toJsonArray(List<Serializable> list)
    {
        JSONArray jsonArr = new JSONArray();

        for (Serializable value : list)
        {
            Object jsonValue = convertValue(value);

            jsonArr.put(jsonValue);
        }

        return jsonArr;
    }


}
