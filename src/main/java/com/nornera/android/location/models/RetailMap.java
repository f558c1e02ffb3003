/*
 * Models one floor map of a retail space, which the shared reflective mapper fills from JSON
 * through the JsonField keys, and converts lists of maps to and from JSON arrays. Static helpers
 * sort maps by floor or pick one out of a list by floor. Identity in equals and hashCode rests on
 * the identifier alone, so two versions of the same map compare equal, while hasNewerVersion tells
 * them apart by version number.
 */
package com.nornera.android.location.models;

import com.nornera.android.core.exception.InvalidMappingException;
import com.nornera.android.core.serialization.json.JsonReflector;
import com.nornera.android.core.serialization.json.JsonableModel;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RetailMap extends JsonableModel
{

  private static final long serialVersionUID = -3278490226897002853L;

  @JsonField(key = "floor") private int floor;
  @JsonField(key = "id") private String identifier;
  @JsonField(key = "img_url") private String imageUrl;
  @JsonField(key = "name") private String name;
  @JsonField(key = "version") private long version;
  /**
   * Carries no JsonField key and changes only through setLoaded in this class.
   */
  private boolean loaded;

  public RetailMap()
  {
  }

  /**
   * Sorts in ascending floor order, and Integer.compareTo avoids the overflow that subtracting two
   * extreme floors could give; for floors 2 and -1 the result is positive, so -1 sorts first.
   */
  public static Comparator<RetailMap> getComparatorByFloor()
  {
    return new Comparator<RetailMap>()
    {
      @Override
      public int compare(RetailMap a, RetailMap b)
      {
        return Integer.valueOf(a.getFloor()).compareTo(b.getFloor());
      }
    };
  }

  /**
   * Scans the list in order and returns the first map on that floor, so with duplicate floors the
   * earlier entry wins; it returns null when no map matches, and a null list throws from the
   * for-each.
   */
  public static RetailMap getRetailMapByFloor(List<RetailMap> retailMaps, int floor)
  {
    for (RetailMap retailMap : retailMaps)
    {
      if (retailMap.getFloor() == floor)
      {
        return retailMap;
      }
    }
    return null;
  }

  public static List<RetailMap> parseListFromJSON(Class<? extends RetailMap> mapClass, JSONObject jsonObject)
      throws InvalidMappingException
  {
    // Reads the array stored under "retail_maps" and maps each element into a RetailMap in a new
    // ArrayList.
    return JsonReflector.parseCollectionFromJSON(jsonObject, RetailMap.class, "retail_maps", new ArrayList<RetailMap>());
  }

  public static List<RetailMap> parseListFromJSON(JSONObject jsonObject)
      throws InvalidMappingException
  {
    return parseListFromJSON(RetailMap.class, jsonObject);
  }

  public static List<RetailMap> parseListFromJSONArray(JSONArray jsonArray)
      throws InvalidMappingException
  {
    return JsonReflector.parseCollectionFromJSONArray(jsonArray, RetailMap.class, new ArrayList<RetailMap>());
  }

  public static JSONArray parseListToJSONArray(List<RetailMap> retailMaps) throws InvalidMappingException
  {
    return JsonReflector.parseCollectionToJSONArray(retailMaps);
  }

  @Override
  public boolean equals(Object obj)
  {
    if (this == obj)
    {
      return true;
    }
    if (obj == null)
    {
      return false;
    }
    // Comparing exact classes rather than using instanceof keeps equality symmetric between a
    // RetailMap and a subclass instance.
    if (getClass() != obj.getClass())
    {
      return false;
    }
    RetailMap other = (RetailMap) obj;
    // Two null identifiers count as equal, and floor, name and version are ignored.
    if (identifier == null)
    {
      if (other.identifier != null)
      {
        return false;
      }
    }
    else if (!identifier.equals(other.identifier))
    {
      return false;
    }
    return true;
  }

  public int getFloor()
  {
    return floor;
  }

  public String getId()
  {
    return identifier;
  }

  public String getImageUrl()
  {
    return imageUrl;
  }

  public String getName()
  {
    return name;
  }

  public long getVersion()
  {
    return version;
  }

  /**
   * The test is strictly greater, so equal versions give false; a null argument throws
   * NullPointerException.
   */
  public boolean hasNewerVersion(RetailMap other)
  {
    return version > other.version;
  }

  @Override
  public int hashCode()
  {
    final int prime = 31;
    int result = 1;
    // Uses only the identifier, matching equals; a null identifier gives 31 * 1 + 0 = 31.
    result = prime * result + ((identifier == null) ? 0 : identifier.hashCode());
    return result;
  }

  public boolean isLoaded()
  {
    return loaded;
  }

  public void setFloor(int floor)
  {
    this.floor = floor;
  }

  public void setId(String id)
  {
    this.identifier = id;
  }

  public void setImageUrl(String imageUrl)
  {
    this.imageUrl = imageUrl;
  }

  public void setLoaded(boolean loaded)
  {
    this.loaded = loaded;
  }

  public void setName(String name)
  {
    this.name = name;
  }

  public void setVersion(long version)
  {
    this.version = version;
  }

  @Override
  public String toString()
  {
    return getName();
  }

  /**
   * Wraps the checked mapping failure in an unchecked IllegalArgumentException, so callers of this
   * constructor need no throws clause.
   */
  public RetailMap(JSONObject jsonObject)
  {
    try
    {
      parseFromJSON(jsonObject);
    }
    catch (InvalidMappingException e)
    {
      throw new IllegalArgumentException("Failed to map RetailMap from JSON", e);
    }
  }

}
