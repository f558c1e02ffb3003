/*
 * Null-tolerant readers for optional keys of an org.json JSONObject.
 */
package util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonHelper {

    /**
     * Returns null when the key is absent or the array is empty; a non-array value makes
     * getJSONArray throw JSONException.
     */
    public static String[] getStringArray(JSONObject jo, String key) throws JSONException {
        JSONArray ja;
        if (jo.has(key) && (ja = jo.getJSONArray(key)).length() > 0) {
            String[] array = new String[ja.length()];
            for (int i = 0; i < ja.length(); i++) {
                array[i] = ja.getString(i);
            }
            return array;
        }
        return null;
    }

    public static String getString(JSONObject jo, String key) throws JSONException {
        return jo.has(key) ? jo.getString(key) : null;
    }

    /**
     * An absent key yields FALSE rather than null.
     */
    public static Boolean getBoolean(JSONObject jo, String key) throws JSONException {
        return jo.has(key) ? jo.getBoolean(key) : Boolean.FALSE;
    }
}
