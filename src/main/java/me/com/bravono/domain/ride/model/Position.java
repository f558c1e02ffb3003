/*
 * Holds one map point as latitude and longitude, with an optional stored geohash, a distance in
 * metres, an update time, a bearing and a speed; Gson fills it from JSON, and it crosses Android
 * Parcels. Distances come from android Location.distanceTo: distanceFrom returns one,
 * updateDistanceFrom stores it in the distance field, and formatDistanceFrom renders it as text.
 * getGeohash returns the stored hash or encodes the coordinates on demand. equals uses that hash
 * to accept positions whose longitudes differ, which is why hashCode reads only the latitude.
 */
package me.com.bravono.domain.ride.model;

import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Locale;

import com.github.davidmoten.geo.GeoHash;
import me.com.bravono.infrastructure.service.utils.core.StringUtils;

public class Position implements Parcelable {

    public static final Creator<Position> CREATOR = new Creator<Position>() {
        @Override
        public Position createFromParcel(Parcel in) {
            return new Position(in);
        }

        @Override
        public Position[] newArray(int size) {
            return new Position[size];
        }
    };
    /**
     * Two minutes, in milliseconds.
     */
    private static final int STALE_THRESHOLD_MS = 120_000;
    @SerializedName("geohash")
    private String geohash;
    @SerializedName("latitude")
    private double latitude;
    @SerializedName("longitude")
    private double longitude;
    /**
     * Metres, set by updateDistanceFrom or by the three-argument float constructor.
     */
    @SerializedName("mDistance")
    private float distance;
    /**
     * Epoch milliseconds. Most constructors stamp it with System.currentTimeMillis, the long
     * constructors take it as given, and the no-argument constructor leaves it 0.
     */
    @SerializedName("mUpdateAt")
    private long updatedAt;
    @SerializedName("mBearing")
    private int bearing;
    @SerializedName("mSpeed")
    private int speed;

    public Position() {
    }

    public Position(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public Position(double latitude, double longitude, float distance) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.distance = distance;
        this.updatedAt = System.currentTimeMillis();
    }

    /**
     * Boxed coordinates: a null on either axis becomes 0, which hasValidCoordinates then treats as
     * unset.
     */
    public Position(Double latitude, Double longitude) {
        if (latitude != null) {
            this.latitude = latitude;
        } else {
            this.latitude = 0d;

        }
        if (longitude != null) {
            this.longitude = longitude;
        } else {
            this.longitude = 0d;

        }
        this.updatedAt = System.currentTimeMillis();
    }

    public Position(double latitude, double longitude, long updatedAt) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.updatedAt = updatedAt;
    }

    public Position(double latitude, double longitude, int bearing) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.bearing = bearing;
        this.updatedAt = System.currentTimeMillis();
    }

    public Position(double latitude, double longitude, int bearing, int speed) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.bearing = bearing;
        this.speed = speed;
        this.updatedAt = System.currentTimeMillis();
    }

    public Position(double latitude, double longitude, String geohash) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.geohash = geohash;
        this.updatedAt = System.currentTimeMillis();
    }

    public Position(double latitude, double longitude, String geohash, long updatedAt) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.geohash = geohash;
        this.updatedAt = updatedAt;
    }

    /**
     * Reads latitude, longitude, distance, geohash, updatedAt, bearing and speed, the same order
     * that writeToParcel uses.
     */
    protected Position(Parcel in) {
        latitude = in.readDouble();
        longitude = in.readDouble();
        distance = in.readFloat();
        geohash = in.readString();
        updatedAt = in.readLong();
        bearing = in.readInt();
        speed = in.readInt();
    }

    /**
     * Overwrites any stored geohash with the encoding of the current coordinates, even when a
     * coordinate is 0.
     */
    public void updateGeohash() {
        geohash = GeoHash.encodeHash(latitude, longitude);
    }

    public float getDistance() {
        return distance;
    }

    /**
     * Straight-line metres between the argument's coordinates, placed in the first Location, and
     * this position's, placed in the second.
     */
    public float distanceFrom(Position destination) {
        Location startLocation = new Location("origin_location");
        startLocation.setLatitude(destination.getLatitude());
        startLocation.setLongitude(destination.getLongitude());
        Location endLocation = new Location("dest_location");
        endLocation.setLatitude(latitude);
        endLocation.setLongitude(longitude);
        return startLocation.distanceTo(endLocation);
    }

    /**
     * Under 1000 m it truncates to whole metres, so 850.7 gives "850 m". Under 10 km it shows one
     * decimal, so 2345 gives "2.3 km". From 10 km on it truncates to whole kilometres, so 12500
     * gives "12 km". Locale.US keeps the decimal mark a dot.
     */
    public String formatDistanceFrom(Position start) {
        float distance = distanceFrom(start);

        if (distance < 1000) {
            return (int) distance + " m";
        } else if (distance < 10000) {
            return String.format(Locale.US, "%.1f km", distance / 1000);
        }
        return (int) (distance / 1000) + " km";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A stored non-blank hash wins. Otherwise valid coordinates are encoded on every call without
     * storing the result, and with a zero coordinate the method returns null.
     */
    public String getGeohash() {
        if (StringUtils.isNotBlank(geohash)) {
            return geohash;
        } else if (hasValidCoordinates()) {
            return GeoHash.encodeHash(latitude, longitude);
        }
        return null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Position position = (Position) o;

        // Latitudes must match exactly. After that, either the longitudes match exactly or both
        // geohashes are non-null and one contains the other, for example a stored short hash found
        // inside the other's computed hash.
        if (Double.compare(position.latitude, latitude) != 0) return false;
        String ownHash = getGeohash();
        String otherHash = position.getGeohash();
        return Double.compare(position.longitude, longitude) == 0 || (ownHash != null && otherHash != null && (ownHash.contains(otherHash) || otherHash.contains(ownHash)));

    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public boolean hasSpeed() {
        return speed > 0;
    }

    @Override
    public int hashCode() {
        int result;
        long temp;
        temp = Double.doubleToLongBits(latitude);
        result = (int) (temp ^ (temp >>> 32));
        // Longitude is left out because equals may match positions whose longitudes differ.
        return result;
    }

    /**
     * A coordinate of exactly 0 on either axis counts as unset, the same value the Double
     * constructor stores for null.
     */
    public boolean hasValidCoordinates() {
        return latitude != 0d && longitude != 0d;
    }

    /**
     * Does the same measurement as distanceFrom but stores the result in distance, for getDistance
     * and JSON, instead of returning it.
     */
    public void updateDistanceFrom(Position start) {
        Location startLocation = new Location("origin_location");
        startLocation.setLatitude(start.getLatitude());
        startLocation.setLongitude(start.getLongitude());
        Location endLocation = new Location("dest_location");
        endLocation.setLatitude(latitude);
        endLocation.setLongitude(longitude);
        this.distance = startLocation.distanceTo(endLocation);
    }

    @Override
    public String toString() {
        // Six decimals joined by a comma; Locale.US keeps the decimal mark a dot.
        return String.format(Locale.US, "%.6f,%.6f", latitude, longitude);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeFloat(distance);
        dest.writeString(geohash);
        dest.writeLong(updatedAt);
        dest.writeInt(bearing);
        dest.writeInt(speed);
    }
}
