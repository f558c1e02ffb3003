/*
 * Turns raw response bytes into a typed result; JSON is a shared, ready-made converter that parses
 * the bytes into a JSONObject with JsonUtils.
 */
package com.nornera.android.core.communication;

import com.nornera.android.core.util.JsonUtils;

import org.json.JSONObject;

public interface DataConverter<T>
{
  public static final DataConverter<JSONObject> JSON = new DataConverter<JSONObject>()
  {
    @Override
    public JSONObject convert(byte[] data) throws Exception
    {
      return JsonUtils.toJsonObject(data);
    }
  };

  T convert(byte[] data) throws Exception;
}
