/*
 * Holds one location as a JSON-mapped model: each annotated field is bound to the key given in its
 * JsonField. The static helpers read or write lists under the "locations" key through
 * JsonReflector. Values come from the full constructor or the Builder, which forwards every field
 * to that constructor; the class has no setters. The coordinate fields are boxed and may be null,
 * while both timestamps are primitives that default to 0.
 */
package com.nornera.android.location.models;

import android.graphics.PointF;

import com.nornera.android.core.exception.InvalidMappingException;
import com.nornera.android.core.serialization.json.JsonReflector;
import com.nornera.android.core.serialization.json.JsonableModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * A location given in indoor coordinates (x, y, floor, angle and precision
 * within a retail) and in geographic coordinates (latitude and longitude),
 * with an optional address.
 */
public class Location extends JsonableModel {

    /**
     * ==============================================================
     * Static members
     * ==============================================================
     */
    private static final long serialVersionUID = -552705204095270197L;

    /*
    Model fields
     */


    @JsonField(key = "x")
    private Float x;

    @JsonField(key = "y")
    private Float y;

    /**
     * Floor number, bound to the key "z".
     */
    @JsonField(key = "z")
    private Integer floor;

    /**
     * Read by UserPositionView as a heading in radians; it draws an arrow only when this is
     * non-null.
     */
    @JsonField(key = "ang")
	private Float angle;

    /**
     * UserPositionView turns this into the shadow circle's radius.
     */
    @JsonField(key = "precision")
    private Double precision;

    @JsonField(key = "retail_id")
    private String retailId;

    @JsonField(key = "lat")
    private Double latitude;

    @JsonField(key = "lng")
    private Double longitude;

    @JsonField(key = "address")
    private SerializableAddress address;

    /**
     * Primitive, so an unset value is 0 rather than null; the same holds for outdoorTimestamp.
     */
    @JsonField(key = "in_ts")
    private long indoorTimestamp;

    @JsonField(key = "out_ts")
    private long outdoorTimestamp;

    /**
     * Instantiates a new Location.
     */
    public Location()
    {
    	
    }
    
    /**
     * Stores each argument as given, with no checks; nulls are allowed for every object field.
     */
    public Location(Float x, Float y, Integer floor, Float angle, Double precision, String retailId,
            Double latitude, Double longitude, SerializableAddress address, long indoorTimestamp, long outdoorTimestamp)
    {
        super();
        this.x = x;
        this.y = y;
        this.floor = floor;
        this.angle = angle;
        this.precision = precision;
        this.retailId = retailId;
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
        this.indoorTimestamp = indoorTimestamp;
        this.outdoorTimestamp = outdoorTimestamp;
    }

    /**
     * ==============================================================
     * Static methods
     * ==============================================================
     */


	/**
     * Parses the collection of locations stored under the key "locations" of the given JSONObject.
     * @param json The JSONObject holding the collection
     * @return The parsed locations
     * @throws InvalidMappingException
     */
    public static List<Location> parseListFromJSON(JSONObject json) throws InvalidMappingException
    {
        // The raw List cast adapts the reflector's return type to List<Location>.
        return (List) JsonReflector.parseCollectionFromJSON(json, Location.class, "locations", new ArrayList<Location>());
    }

    /**
     * Parses the given locations to a JSONObject.
     * @param locations The locations to parse
     * @return The locations parsed to a JSONObject under the key "locations".
     * @throws InvalidMappingException
     */
    public static JSONObject parseListToJSON(List<Location> locations) throws InvalidMappingException
    {
        return JsonReflector.parseCollectionToJSON(locations, "locations");
    }

    /*
    Public and custom methods
     */

    /**
     * Measures the distance between this and another location
     * @param point the other location
     * @return the Euclidean distance between the x, y coordinates of both locations
     */
    public double distanceTo(Location point) {
        // Both locations need non-null x and y, since unboxing a null Float throws
        // NullPointerException. Example: (0, 0) to (3, 4) gives 5.
        float distX = point.x - this.x;
        float distY = point.y - this.y;
        return Math.sqrt(distX*distX + distY*distY);
    }

    public SerializableAddress getAddress() {
        return this.address;
    }

    public Float getAngle() {
        return this.angle;
    }

    public Integer getFloor() {
        return this.floor;
    }

    public long getIndoorTimestamp()
    {
        return indoorTimestamp;
    }

    public Double getLatitude() {
        return this.latitude;
    }

    public Double getLongitude() {
        return this.longitude;
    }

    public long getOutdoorTimestamp()
    {
        return outdoorTimestamp;
    }

    public PointF getPoint()
    {
        // Unboxes x and y, so this throws NullPointerException when either is null.
        return new PointF(this.x, this.y);
    }

    public Double getPrecision() {
        return this.precision;
    }

    public String getRetailId() {
        return this.retailId;
    }

    public Float getX() {
        return this.x;
    }

    public Float getY() {
        return this.y;
    }

    public boolean hasIndoorLocation()
    {
        // Angle and precision are not required; a location with only latitude and longitude
        // returns false.
        return (x != null && y != null && floor != null && retailId != null);
    }

    @Override
	public String toString() {
		return "Location{" +
				"x=" + x +
				", y=" + y +
				", floor=" + floor +
				", angle=" + angle +
				", precision=" + precision +
				", retailId='" + retailId + '\'' +
				", latitude=" + latitude +
				", longitude=" + longitude +
				", address=" + address +
				", indoorTimestamp=" + indoorTimestamp +
				", outdoorTimestamp=" + outdoorTimestamp +
				'}';
	}

    /**
     * Collects values one at a time in any order; unset object fields stay null and timestamps
     * stay 0. Each build call creates a new Location from the current values, so one builder can
     * produce several instances.
     */
    public static class Builder
    {
        private Float x;

        private Float y;

        private Integer floor;

        private Float angle;

        private Double precision;

        private String retailId;

        private Double latitude;

        private Double longitude;

        private SerializableAddress address;

        private long indoorTimestamp;

        private long outdoorTimestamp;

        public Builder withX(Float x)
        {
            this.x = x;
            return this;
        }

        public Builder withY(Float y)
        {
            this.y = y;
            return this;
        }

        public Builder withAngle(Float angle)
        {
            this.angle = angle;
            return this;
        }

        public Builder withFloor(Integer floor)
        {
            this.floor =floor;
            return this;
        }

        public Builder withLatitude(Double latitude)
        {
            this.latitude =latitude;
            return this;
        }

        public Builder withLongitude(Double longitude)
        {
            this.longitude =longitude;
            return this;
        }

        public Builder withPrecision(Double precision)
        {
            this.precision =precision;
            return this;
        }

        public Builder withOutdoorTimestamp(long outdoorTimestamp)
        {
            this.outdoorTimestamp = outdoorTimestamp;
            return this;
        }

        public Builder withRetailId(String retailId)
        {
            this.retailId = retailId;
            return this;
        }

        public Builder withAddress(SerializableAddress address)
        {
            this.address = address;
            return this;
        }

        public Builder withIndoorTimestamp(long indoorTimestamp)
        {
            this.indoorTimestamp = indoorTimestamp;
            return this;
        }

        public Location build()
        {
            // Arguments follow the constructor's parameter order, which differs from the order of
            // the with methods.
            return new Location(x,y,floor,angle,precision,retailId,latitude,longitude,address,indoorTimestamp,outdoorTimestamp);
        }


    }

}
