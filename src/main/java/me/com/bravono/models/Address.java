/*
 * Models a place as an address that Gson can fill and Android can parcel, built from a ride-domain
 * address, an AddressV2 or an AddressResponse, and renders it as display strings. getDisplayName
 * picks the first usable label, getShortAddress gives a compact one, and getFullAddress builds a
 * city, state and country line through buildAddressLine. Equality compares only coordinates
 * through GeoUtils, so hashCode is a constant. The Parcel constructor and writeToParcel share one
 * field order and must change together.
 */
package me.com.bravono.models;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.SerializedName;

import me.com.bravono.infrastructure.service.utils.core.GeoUtils;
import me.com.bravono.domain.ride.model.Position;
import me.com.bravono.infrastructure.network.response.location.AddressResponse;
import me.com.bravono.infrastructure.service.utils.core.StringUtils;
import me.com.bravono.v2.common.model.AddressV2;

public class Address implements Parcelable {

    /**
     * Passed to GeoUtils.isWithinDistance as the threshold in equals; changing it changes which
     * addresses count as equal.
     */
    private static final int DISPLAY_LENGTH = 20;

    /**
     * Lets Android rebuild Address objects from a Parcel through the protected Parcel constructor.
     */
    public static final Creator<Address> CREATOR = new Creator<Address>() {
        @Override
        public Address createFromParcel(Parcel in) {
            return new Address(in);
        }

        @Override
        public Address[] newArray(int size) {
            return new Address[size];
        }
    };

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

    /**
     * Gson reads this from either "FormattedAddress" or "formatted_address" and writes it back as
     * "FormattedAddress".
     */
    @SerializedName(value = "FormattedAddress", alternate = {"formatted_address"})
    public String formattedAddress;

    @SerializedName("latitude")
    public double latitude;

    @SerializedName("longitude")
    public double longitude;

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

    public String notes;

    public String placeId;
    public String secondaryText;
    public String complement;

    public Address() {
    }

    /**
     * Copies the ride-domain fields and reads geohash and coordinates from its Position. type is
     * kept only when it is exactly "Address" or "Place" and otherwise stays null. notes becomes
     * "", while countryCode, placeId, political, reference, provider, secondaryText and complement
     * stay null and distance stays 0.
     */
    @NonNull
    public static Address fromRideAddress(me.com.bravono.domain.ride.model.Address address) {
        final Address addresses = new Address();
        addresses.street = address.getStreet();
        addresses.number = address.getNumber();
        addresses.geohash = address.getPosition().getGeohash();
        addresses.latitude = address.getPosition().getLatitude();
        addresses.longitude = address.getPosition().getLongitude();
        addresses.country = address.getCountry();
        addresses.city = address.getCity();
        addresses.state = address.getState();
        addresses.name = address.getName();
        addresses.neighborhood = address.getNeighborhood();
        addresses.formattedAddress = address.getFormattedAddress();

        if (address.getType() != null && (address.getType().equals("Address") ||
                address.getType().equals("Place"))) {
            // The check above admits only these two values, so this stores the incoming type
            // unchanged.
            addresses.type = address.getType().equals("Address") ? "Address" : "Place";
        }

        addresses.notes = "";

        return addresses;
    }

    /**
     * Same mapping as fromRideAddress, but geohash and coordinates come from flat AddressV2
     * getters and formattedAddress comes from getFormattedAddressLine1.
     */
    @NonNull
    public static Address fromAddressV2(AddressV2 addressV2) {
        final Address addresses = new Address();
        addresses.street = addressV2.getStreet();
        addresses.number = addressV2.getNumber();
        addresses.geohash = addressV2.getGeohash();
        addresses.latitude = addressV2.getLatitude();
        addresses.longitude = addressV2.getLongitude();
        addresses.country = addressV2.getCountry();
        addresses.city = addressV2.getCity();
        addresses.state = addressV2.getState();
        addresses.name = addressV2.getName();
        addresses.neighborhood = addressV2.getNeighborhood();
        addresses.formattedAddress = addressV2.getFormattedAddressLine1();

        if (addressV2.getType() != null && (addressV2.getType().equals("Address") ||
                addressV2.getType().equals("Place"))) {
            addresses.type = addressV2.getType().equals("Address") ? "Address" : "Place";
        }

        addresses.notes = "";

        return addresses;
    }

    /**
     * Copies every response field, then lets a non-null location override the flat coordinates.
     * For example, flat 0,0 with a location of -23.5,-46.6 ends as -23.5,-46.6. placeId,
     * secondaryText and complement stay null.
     */
    public Address(AddressResponse address) {
        this.name = address.name;
        this.political = address.political;
        this.neighborhood = address.neighborhood;
        this.reference = address.reference;
        this.type = address.type;
        this.distance = address.distance;
        this.provider = address.provider;
        this.street = address.street;
        this.number = address.number;
        this.city = address.city;
        this.state = address.state;
        this.country = address.country;
        this.geohash = address.geohash;
        this.latitude = address.latitude;
        this.longitude = address.longitude;
        this.formattedAddress = address.formattedAddress;

        if (address.location != null) {
            this.latitude = address.location.latitude;
            this.longitude = address.location.longitude;
        }

        this.countryCode = address.countryCode;
        this.notes = "";
    }

    /**
     * Reads values in exactly the order writeToParcel writes them; adding or moving a field on
     * only one side shifts every later value.
     */
    protected Address(Parcel in) {
        name = in.readString();
        country = in.readString();
        street = in.readString();
        number = in.readString();
        political = in.readString();
        neighborhood = in.readString();
        formattedAddress = in.readString();
        latitude = in.readDouble();
        longitude = in.readDouble();
        city = in.readString();
        state = in.readString();
        reference = in.readString();
        geohash = in.readString();
        type = in.readString();
        distance = in.readLong();
        provider = in.readString();
        countryCode = in.readString();
        notes = in.readString();
        placeId = in.readString();
        secondaryText = in.readString();
        complement = in.readString();
    }

    /**
     * Returns the first non-blank of the street line, name, locality label, city and neighborhood,
     * or "" when all are blank. For example, with blank street and number and name "Mall", it
     * returns "Mall".
     */
    public String getDisplayName() {
        if (StringUtils.isNotBlank(getStreetLine())) {
            return getStreetLine();
        } else if (StringUtils.isNotBlank(name)) {
            return name;
        } else if (StringUtils.isNotBlank(getLocalityLabel())) {
            return getLocalityLabel();
        } else if (StringUtils.isNotBlank(city)) {
            return city;
        } else if (StringUtils.isNotBlank(neighborhood)) {
            return neighborhood;
        }
        return "";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * With a non-blank number, returns "street - number", as in "Main St - 12". Otherwise number
     * is blank, so the result is the street plus a trailing space, or "" when street is blank as
     * well.
     */
    public String getStreetLine() {
        if (StringUtils.isNotBlank(number)) {
            return street + " - " + number;
        } else {
            String streetNumber = "";
            if (StringUtils.isNotBlank(street)) {
                streetNumber = street + " ";
            }
            if (StringUtils.isNotBlank(number)) {
                streetNumber = streetNumber + number;
            }
            return streetNumber;
        }
    }

    // Two addresses are equal when their coordinates lie close enough to each other.
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Address)) return false;
        Address address = (Address) o;
        // Only latitude and longitude are compared, so two differently named places at the same
        // spot are equal.
        return GeoUtils.isWithinDistance(latitude,
                longitude, address.latitude, address.longitude, DISPLAY_LENGTH);
    }

    /**
     * Joins neighborhood and city with " | ". When city equals neighborhood and a state is set,
     * the state replaces the city: neighborhood "Lima", city "Lima" and state "Lima Region" give
     * "Lima | Lima Region". Returns "" when both city and neighborhood are blank.
     */
    public String getLocalityLabel() {
        if (StringUtils.isBlank(city) && StringUtils.isBlank(neighborhood)) {
            return "";
        } else {
            StringBuilder localityStringBuilder = new StringBuilder();
            if (StringUtils.isNotBlank(this.neighborhood)) {
                localityStringBuilder.append(neighborhood);
            }
            if (StringUtils.isNotBlank(this.city)) {
                if (localityStringBuilder.length() > 0) localityStringBuilder.append(" | ");
                if (StringUtils.isNotBlank(this.state) && this.city.equals(this.neighborhood)) {
                    localityStringBuilder.append(this.state);
                } else {
                    localityStringBuilder.append(this.city);
                }
            }
            return localityStringBuilder.toString();
        }
    }

    public LatLng toLatLng() {
        return new LatLng(this.latitude, this.longitude);
    }

    /**
     * Returns the same value for every address, because equals matches nearby coordinates and no
     * coordinate-based value would agree for all of them.
     */
    @Override
    public int hashCode() {
        return 0;
    }

    public Position toPosition() {
        return new Position(this.latitude, this.longitude);
    }

    /**
     * Starts from the first comma part of name, then appends number and street only if the label
     * does not already contain their first word. Neighborhood is appended only if neither the
     * label nor getFullAddress contains it. For example, name "Plaza Mayor, Lima", number "12" and
     * street "Jr Union" give "Plaza Mayor, 12 Jr Union".
     */
    public String getShortAddress() {
        String address = "";

        if (StringUtils.isNotBlank(this.name)) {
            address += this.name.split(",")[0];
        }

        // Marks that number was appended, so the street then follows it after a space instead of a
        // comma.
        boolean numberAddedAtLandMark = false;
        if (StringUtils.isNotBlank(this.number) && !address.contains(this.number.split(" ")[0])) {
            address += StringUtils.isNotBlank(address) ? ", " : "";
            address += this.number;
            numberAddedAtLandMark = true;
        }

        if (StringUtils.isNotBlank(this.street) && !address.contains(this.street.split(" ")[0])) {
            if (StringUtils.isNotBlank(address)) {
                address += (numberAddedAtLandMark ? " " : ", ") + this.street;
            } else {
                address += this.street;
            }
        }

        // Checking getFullAddress stops the neighborhood from repeating text that the city, state
        // and country line already shows.
        if (StringUtils.isNotBlank(this.neighborhood) && !address.contains(this.neighborhood) && !getFullAddress().contains(this.neighborhood)) {
            address += ", " + this.neighborhood;
        }

        return address.trim();
    }

    /**
     * Uses " | " as the separator; for example, city "Lima", state "Lima Region" and country
     * "Peru" give "Lima | Lima | Peru".
     */
    public String getFullAddress() {
        return buildAddressLine(" | ");
    }

    // Returns the last comma-separated part when it starts with the country's first letter.
    private String extractCountryPart(String country, String[] words) {
        // Callers only pass a non-blank country, so index 0 exists. With country "Peru", the last
        // part " Perú" yields "Perú", while " Lima" yields "".
        char countryPrefix = country.toCharArray()[0];
        return words[words.length - 1].trim().startsWith(countryPrefix + "") ? words[words.length - 1].trim() : "";
    }

    /**
     * Appends the city, then the first space-separated word of state, then a country part, with
     * weight between non-empty pieces. The country part comes from the last comma part of name
     * when name has more than two parts, else from formattedAddress under the same rule. If that
     * candidate is blank, country itself is used; formattedAddress is not tried when name
     * qualified but gave "". For example, name "A, Lima, Perú" with country "Peru" gives "Perú".
     */
    @NonNull
    private String buildAddressLine(String weight) {
        String addressLine = "";

        if (StringUtils.isNotBlank(city)) {
            addressLine += city;
        }
        if (StringUtils.isNotBlank(state)) {
            if (StringUtils.isNotBlank(addressLine)) {
                addressLine += weight;
            }
            String[] splitState = state.split(" ");
            // Only the first word is kept, so state "Lima Region" contributes "Lima".
            addressLine += splitState[0];
        }
        if (StringUtils.isNotBlank(country)) {
            String countryLine = "";
            if (StringUtils.isNotBlank(name) && name.split(",").length > 2) {
                countryLine = extractCountryPart(country, name.split(","));
            } else if (StringUtils.isNotBlank(formattedAddress) && formattedAddress.split(",").length > 2) {
                countryLine = extractCountryPart(country, formattedAddress.split(","));
            }
            if (StringUtils.isBlank(countryLine)) {
                countryLine = country;
            }
            if (StringUtils.isNotBlank(addressLine)) {
                addressLine += weight;
            }
            addressLine += countryLine;
        }
        return addressLine;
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
        dest.writeString(city);
        dest.writeString(state);
        dest.writeString(reference);
        dest.writeString(geohash);
        dest.writeString(type);
        dest.writeLong(distance);
        dest.writeString(provider);
        dest.writeString(countryCode);
        dest.writeString(notes);
        dest.writeString(placeId);
        dest.writeString(secondaryText);
        dest.writeString(complement);
    }
}
