/*
 * Holds a taxi's position, either given directly as latitude/longitude or decoded from a geohash,
 * together with its bearing, server time, driver and arrival flag. Both public constructors reject
 * NaN coordinates. setGeohash keeps the coordinates in step with the geohash by decoding it on
 * every call. The object can pass through a Parcel, with the same field order on write and read.
 */
package me.com.bravono.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import com.github.davidmoten.geo.GeoHash;
import com.github.davidmoten.geo.LatLong;

public class TaxiPosition implements Parcelable {

    @SerializedName("geohash")
    private String geohash;

    @SerializedName("latitude")
    public double latitude;

    @SerializedName("longitude")
    public double longitude;

    @SerializedName("bearing")
    public int bearing;

    @SerializedName("serverTime")
    public long serverTime;

    @SerializedName("driver")
    public Driver driver;

    @SerializedName("isArrived")
    public boolean arrived;

    @SuppressWarnings({"CreatorInitializedWithWrongType", "squid:S1700"})
    public static final Creator<TaxiPosition> CREATOR = new Creator<TaxiPosition>() {
        @Override
        public TaxiPosition createFromParcel(Parcel in) {
            return new TaxiPosition(in);
        }

        @Override
        public TaxiPosition[] newArray(int size) {
            return new TaxiPosition[size];
        }
    };

    /**
     * setGeohash decodes first, so the NaN check runs on the decoded coordinates. A null geohash
     * fails inside the decoder before the check is reached.
     */
    public TaxiPosition(String geohash) {
        setGeohash(geohash);

        if (Double.isNaN(latitude) || Double.isNaN(longitude)) {
            throw new IllegalArgumentException("Latitude and/or Longitude is NaN");
        }
    }

    public TaxiPosition(double latitude, double longitude) {
        // The check runs before assignment, so a rejected pair leaves no partial state.
        if (Double.isNaN(latitude) || Double.isNaN(longitude)) {
            throw new IllegalArgumentException("Latitude and/or Longitude is NaN");
        }

        this.longitude = longitude;
        this.latitude = latitude;
    }

    /**
     * The geohash is read straight into the field without decoding, so latitude and longitude come
     * from the Parcel itself and are not recomputed.
     */
    protected TaxiPosition(Parcel in) {
        arrived = in.readByte() != 0;
        latitude = in.readDouble();
        longitude = in.readDouble();
        serverTime = in.readLong();
        driver = in.readParcelable(Driver.class.getClassLoader());
        geohash = in.readString();
        bearing = in.readInt();
    }

    private void decodeGeohash() {
        final LatLong decodedPosition = GeoHash.decodeHash(geohash);

        latitude = decodedPosition.getLat();
        longitude = decodedPosition.getLon();
    }

    public String getGeohash() {
        return geohash;
    }

    /**
     * Overwrites any latitude and longitude set earlier with the geohash's decoded point.
     */
    public void setGeohash(String geohash) {
        this.geohash = geohash;
        decodeGeohash();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (arrived ? 1 : 0));
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeLong(serverTime);
        dest.writeParcelable(driver, flags);
        dest.writeString(geohash);
        dest.writeInt(bearing);
    }
}
