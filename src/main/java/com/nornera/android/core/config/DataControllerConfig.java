package com.nornera.android.core.config;

import com.nornera.android.core.communication.util.RestfulMethod;
import com.nornera.android.core.exception.InvalidMappingException;
import com.nornera.android.core.serialization.json.JsonableModel;

import org.json.JSONObject;

/**
 * Model class that represents configuration for
 * {@link com.nornera.android.core.data.remote.DataController}. Default values are:
 * <ul>
 * <li><b>Max transfer limits over mobile networks:</b> 30KB. Maximum data transferred
 * using metered networks.</li>
 * <li><b>Maximum database rows:</b> 500 rows. Maximum number of rows for each SQLite table.</li>
 * <li><b>Tentative transmission interval time</b> Interval that the SDK is trying to send data
 * to the server.</li>
 * <li><b>Minimum free space required</b> Minimum free space allowed in the storage for the SDK to
 * work properly.</li>
 * </ul>
 */
public class DataControllerConfig extends JsonableModel
{

  @JsonField(key = "tt_interval")
  private long tentativeTransmissionsInterval;

  @JsonField(key = "min_space_req")
  private long minimumFreeSpaceRequired;

  @JsonField(key = "max_transf_3g")
  private int limitWwanSize;

  @JsonField(key = "max_db_rows")
  private int maxDatabaseRows;

  @JsonField(key = "max_mem_size")
  private int maxMemorySize;

  @JsonField(key = "max_file_size")
  private long maxFileSize;

  /**
   * This field is public and annotated, so it is filled from "enabled" and can also be written
   * directly.
   */
  @JsonField(key = "enabled")
  public boolean mEnabled;

  /**
   * Not annotated, so parseFromJSON leaves it alone and only setService sets it. It still takes
   * part in equals and hashCode.
   */
  private RestfulMethod service;

  /**
   * Simple constructor. Init all fields with a default value.
   */
  public DataControllerConfig()
  {
    reset();
  }

  /**
   * Constructor
   *
   * @param json JSON object containing the serialized configuration
   */
  public DataControllerConfig(JSONObject json) throws InvalidMappingException
  {
    // reset() is not called here, so the defaults apply only to the no-argument constructor.
    parseFromJSON(json);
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

    DataControllerConfig that = (DataControllerConfig) o;

    if (limitWwanSize != that.limitWwanSize)
    {
      return false;
    }
    if (tentativeTransmissionsInterval != that.tentativeTransmissionsInterval)
    {
      return false;
    }
    if (minimumFreeSpaceRequired != that.minimumFreeSpaceRequired)
    {
      return false;
    }
    if (maxMemorySize != that.maxMemorySize)
    {
      return false;
    }
    if (maxFileSize != that.maxFileSize)
    {
      return false;
    }
    if (maxDatabaseRows != that.maxDatabaseRows)
    {
      return false;
    }

    if (mEnabled != that.mEnabled)
    {
      return false;
    }

    // service may be null on either side. Two nulls count as equal.
    return service != null ? service.equals(that.service) : that.service == null;
  }

  public int getLimitWWANSize()
  {
    return limitWwanSize;
  }

  public int getMaxDatabaseRows()
  {
    return maxDatabaseRows;
  }

  public long getMaxFileSize()
  {
    return maxFileSize;
  }

  public int getMaxMemorySize()
  {
    return maxMemorySize;
  }

  public long getMinimumFreeSpaceRequired()
  {
    return minimumFreeSpaceRequired;
  }

  public RestfulMethod getService()
  {
    return service;
  }

  public long getTentativeTransmissionsInterval()
  {
    return tentativeTransmissionsInterval;
  }

  @Override
  public int hashCode()
  {
    int result = limitWwanSize;
    // Folds the 64-bit long into 32 bits by XOR of its high and low halves, the same way
    // Long.hashCode does.
    result = 31 * result + (int) (tentativeTransmissionsInterval ^ (tentativeTransmissionsInterval >>> 32));
    result = 31 * result + (int) (minimumFreeSpaceRequired ^ (minimumFreeSpaceRequired >>> 32));
    result = 31 * result + maxMemorySize;
    result = 31 * result + (int) (maxFileSize ^ (maxFileSize >>> 32));
    result = 31 * result + maxDatabaseRows;
    result = 31 * result + (mEnabled ? 1 : 0);
    result = 31 * result + (service != null ? service.hashCode() : 0);
    return result;
  }

  public boolean isEnabled()
  {
    return mEnabled;
  }

  /**
   * Resets the object, assigning all fields default values.
   */
  public void reset()
  {
    // 30720 is 30 × 1024, the 30KB named in the class description.
    limitWwanSize = 30720;
    tentativeTransmissionsInterval = 86400000L;
    // 10485760 is 10 × 1024 × 1024. The 1048576 below is 1024 × 1024.
    minimumFreeSpaceRequired = 10485760L;
    maxMemorySize = 10;
    maxFileSize = 1048576L;
    maxDatabaseRows = 500;
    // service is not touched and keeps its current value.
    mEnabled = true;
  }

  public void setService(RestfulMethod service)
  {
    this.service = service;
  }
}
