package com.nornera.android.core.data.local;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Basic local storage entry that holds multiple values and timestamps as well. Internally it
 * holds 2 ArrayList objects for the timestamps and values. This object can be similar to a
 * table row when used in databases or a file when used in file storage.
 */
public class StorageEntry
{
  /**
   * timestamps and values are parallel lists: index i of one belongs to index i of the other. Only
   * add() keeps them in step, and the getters return the live lists.
   */
  private List<Long> timestamps;
  private List<Map<String, Serializable>> values;

  /**
   * Empty constructor.
   */
  public StorageEntry()
  {
    timestamps = new ArrayList<Long>();
    values = new ArrayList<Map<String, Serializable>>();
  }

  /**
   * Adds value to entry, storing also the timestamp
   *
   * @param timestamp The timestamp for the data specified
   * @param value     The value to store
   */
  public void add(long timestamp, Map<String, Serializable> value)
  {
    timestamps.add(timestamp);
    values.add(value);
  }

  @Override
  public boolean equals(Object o)
  {
    if (this == o)
    {
      return true;
    }
    if (o == null || getClass() != o.getClass())
    {
      return false;
    }

    StorageEntry that = (StorageEntry) o;

    // Comparison is in order, so the same pairs added in a different order are not equal.
    if (timestamps != null
        ? !timestamps.equals(that.timestamps)
        : that.timestamps != null)
    {
      return false;
    }
    return values != null ? values.equals(that.values) : that.values == null;
  }

  /**
   * Returns corresponding timestamp for the specified value
   *
   * @param value The value to search for
   * @return The timestamp, or -1 if the value is not present
   */
  public long getTimestampFromValues(Map<String, Serializable> value)
  {
    // indexOf uses Map.equals, so with duplicate values the timestamp of the first one added is
    // returned.
    int timestampIndex = values.indexOf(value);
    if (timestampIndex > -1)
    {
      return timestamps.get(timestampIndex);
    }

    // A stored timestamp of -1 looks the same as "not found".
    return -1;
  }

  /**
   * @return Reference to the timestamp list
   */
  public List<Long> getTimestampsList()
  {
    return timestamps;
  }

  /**
   * @return Reference to the values list
   */
  public List<Map<String, Serializable>> getValuesList()
  {
    return values;
  }

  @Override
  public int hashCode()
  {
    int result = timestamps != null ? timestamps.hashCode() : 0;
    result = 31 * result + (values != null ? values.hashCode() : 0);
    return result;
  }

  @Override
  public String toString()
  {
    return "StorageEntry{" +
        "mTimestampsList=" + timestamps +
        ", mValuesList=" + values +
        '}';
  }
}
