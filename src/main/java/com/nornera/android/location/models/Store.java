/*
 * Models a store as a RetailArea read from JSON, with list helpers for the "areas" key and for
 * bare JSON arrays. It also turns the area's text-rectangle coordinates into a PointF. Its JSON
 * constructor, unlike the one in RetailMap, lets InvalidMappingException reach the caller.
 */
package com.nornera.android.location.models;

import android.graphics.PointF;

import com.nornera.android.core.exception.InvalidMappingException;
import com.nornera.android.core.serialization.json.JsonReflector;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Store extends RetailArea
{

  private static final long serialVersionUID = -5813347494652132914L;

  public Store()
  {
  }

  public static List<Store> parseListFromJSON(JSONObject jsonObject)
      throws InvalidMappingException
  {
    return JsonReflector.parseCollectionFromJSON(jsonObject, Store.class, "areas", new ArrayList<Store>());
  }

  public static List<Store> parseListFromJSONArray(JSONArray jsonArray)
      throws InvalidMappingException
  {
    return JsonReflector.parseCollectionFromJSONArray(jsonArray, Store.class, new ArrayList<Store>());
  }

  public static JSONArray parseListToJSONArray(List<Store> stores) throws InvalidMappingException
  {
    return JsonReflector.parseCollectionToJSONArray(stores);
  }

  public PointF getPoint()
  {
    // Builds a new PointF on each call, so a caller can change the result without affecting the
    // store.
    return new PointF(this.getTextRectX(), this.getTextRectY());
  }

  @Override
  public String toString()
  {
    return super.getName();
  }

  public Store(JSONObject jsonObject) throws InvalidMappingException
  {
    parseFromJSON(jsonObject);
  }
}
