package me.com.bravono.infrastructure.network.response.location;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * An address as the server sends it (customer favourites, login, ride status and history). The
 * coordinates come either flat or inside location.
 */
public class AddressResponse implements Parcelable {

    @SerializedName("name")
    public String name;

    @SerializedName("country")
    public String country;

    @SerializedName("street")
    public String street;

    @SerializedName("number")
    public String number;

    @SerializedName("political")
    public String political;

    @SerializedName("neighborhood")
    public String neighborhood;

    @SerializedName(value = "FormattedAddress", alternate = {"formatted_address"})
    public String formattedAddress;

    @SerializedName("latitude")
    public double latitude;

    @SerializedName("longitude")
    public double longitude;

    @SerializedName("location")
    public Location location;

    @SerializedName("city")
    public String city;

    @SerializedName("state")
    public String state;

    @SerializedName("reference")
    public String reference;

    @SerializedName("geohash")
    public String geohash;

    @SerializedName("type")
    public String type;

    @SerializedName("distance")
    public long distance;

    @SerializedName("provider")
    public String provider;

    @SerializedName("CountryCode")
    public String countryCode;

    public AddressResponse() {
    }

    protected AddressResponse(Parcel in) {
        name = in.readString();
        country = in.readString();
        street = in.readString();
        number = in.readString();
        political = in.readString();
        neighborhood = in.readString();
        formattedAddress = in.readString();
        latitude = in.readDouble();
        longitude = in.readDouble();
        location = in.readParcelable(Location.class.getClassLoader());
        city = in.readString();
        state = in.readString();
        reference = in.readString();
        geohash = in.readString();
        type = in.readString();
        distance = in.readLong();
        provider = in.readString();
        countryCode = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(country);
        dest.writeString(street);
        dest.writeString(number);
        dest.writeString(political);
        dest.writeString(neighborhood);
        dest.writeString(formattedAddress);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeParcelable(location, flags);
        dest.writeString(city);
        dest.writeString(state);
        dest.writeString(reference);
        dest.writeString(geohash);
        dest.writeString(type);
        dest.writeLong(distance);
        dest.writeString(provider);
        dest.writeString(countryCode);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AddressResponse> CREATOR = new Creator<AddressResponse>() {
        @Override
        public AddressResponse createFromParcel(Parcel in) {
            return new AddressResponse(in);
        }

        @Override
        public AddressResponse[] newArray(int size) {
            return new AddressResponse[size];
        }
    };

    /**
     * The point of the address.
     */
    public static class Location implements Parcelable {

        @SerializedName("latitude")
        public double latitude;

        @SerializedName("longitude")
        public double longitude;

        public Location() {
        }

        protected Location(Parcel in) {
            latitude = in.readDouble();
            longitude = in.readDouble();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeDouble(latitude);
            dest.writeDouble(longitude);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Location> CREATOR = new Creator<Location>() {
            @Override
            public Location createFromParcel(Parcel in) {
                return new Location(in);
            }

            @Override
            public Location[] newArray(int size) {
                return new Location[size];
            }
        };
    }
}
