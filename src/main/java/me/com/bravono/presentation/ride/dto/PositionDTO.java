/*
 * Holds a position as latitude, longitude and geohash, read by Gson from JSON keys of the same
 * names and made parcelable through Parceler.
 */
package me.com.bravono.presentation.ride.dto;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class PositionDTO {

    @SerializedName("geohash")
    public String geohash;
    @SerializedName("latitude")
    public double latitude;
    @SerializedName("longitude")
    public double longitude;

}
