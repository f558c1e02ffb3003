/*
 * Holds one place used by the ride model: its text parts, position, provider, favourite state and
 * distance. It can be filled from Gson JSON, from an Android Parcel, from the app model address or
 * from an AddressV2. AddressBuilder collects values, and build copies them into a new Address
 * through the static package setters; createFrom and fromAddressV2 both go through it. The display
 * methods combine the text fields: getShortAddress leads with name, number and street,
 * formatWithSeparator joins city, state and country, and getDisplayName falls back through several
 * labels. equals rests on those same texts and on Position equality, so changing a formatter
 * changes which addresses count as equal.
 */
package me.com.bravono.domain.ride.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.SerializedName;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import com.github.davidmoten.geo.GeoHash;
import com.github.davidmoten.geo.LatLong;
import me.com.bravono.infrastructure.service.utils.core.StringUtils;
import me.com.bravono.models.Country;
import me.com.bravono.v2.common.model.AddressV2;

public class Address implements Parcelable {

    /**
     * Neither the Parcel constructor nor writeToParcel handles icon, so it comes back null after
     * parceling.
     */
    @SerializedName("Icon")
    public Object icon;
    /**
     * Gson reads either key, the value or the alternate, and writes the value key.
     */
    @SerializedName(value = "FormattedAddress", alternate = "Formatted_address")
    public String formattedAddress;
    /**
     * Sort key for AddressComparator.
     */
    @SerializedName("distance")
    double distance;
    /**
     * UI selection flag with no Parcel slot, so an unparceled address always reports false here.
     */
    private boolean selected = false;
    @SerializedName("name")
    private String name;
    @SerializedName(value = "street", alternate = "Street")
    private String street;
    @SerializedName(value = "number", alternate = "Number")
    private String number;
    @SerializedName(value = "line_one", alternate = "lineOne")
    private String lineOne;
    @SerializedName(value = "line_two", alternate = "lineTwo")
    private String lineTwo;
    @SerializedName(value = "neighborhood", alternate = "Neighbourhood")
    private String neighborhood;
    @SerializedName(value = "city", alternate = "City")
    private String city;
    @SerializedName(value = "state", alternate = "State")
    private String state;
    /**
     * requiresExtraAddressDetail passes this to Country.fromCode, and formatWithSeparator matches
     * abbreviations against its first character.
     */
    @SerializedName(value = "country", alternate = "Country")
    private String country;
    @SerializedName("reference")
    private String reference;
    @SerializedName("link")
    private String link;
    @SerializedName("position")
    private Position position;
    /**
     * Zero means the address has no favourite id; isBookmarked tests exactly that.
     */
    @SerializedName("favoriteId")
    private long favoriteId;
    /**
     * isWhat3Words compares this exactly, case included, with "What3Words".
     */
    @SerializedName("provider")
    private String provider;
    private String type;
    @SerializedName(value = "CountryCode", alternate = "Country_code")
    private String countryCode;
    /**
     * Separate from favoriteId: isFavorite and setFavorite use this flag, while isBookmarked looks
     * only at the id.
     */
    @SerializedName("isFav")
    private boolean favorite;

    /**
     * Leaves every field at its default; AddressBuilder.build starts from here.
     */
    public Address() {

    }

    /**
     * Android calls CREATOR to rebuild an Address from a Parcel, using the protected constructor
     * below.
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

    /**
     * SOURCE retention drops the annotation after compilation. The type field stays a plain
     * String, and setType and withType accept any value.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface AddressType2 {
        String HOME = "Home";
        String WORK = "Work";
        String RECENT = "Recent";
        String ADDRESS = "Address";
        String PLACE = "Place";
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Adding, removing or
     * reordering one field on only one side shifts every later read.
     */
    protected Address(Parcel in) {
        name = in.readString();
        street = in.readString();
        number = in.readString();
        lineOne = in.readString();
        lineTwo = in.readString();
        neighborhood = in.readString();
        city = in.readString();
        state = in.readString();
        country = in.readString();
        reference = in.readString();
        link = in.readString();
        position = in.readParcelable(Position.class.getClassLoader());
        favoriteId = in.readLong();
        distance = in.readDouble();
        provider = in.readString();
        formattedAddress = in.readString();
        type = in.readString();
        countryCode = in.readString();
        favorite = in.readByte() != 0;
    }

    /**
     * Static package setters that AddressBuilder.build uses to fill a fresh instance. They assign
     * without any checks.
     */
    static void setCity(Address instance, String city) {
        instance.city = city;
    }

    static void setCountry(Address instance, String country) {
        instance.country = country;
    }

    static void setCountryCode(Address instance, String countryCode) {
        instance.countryCode = countryCode;
    }

    static void setFavoriteId(Address instance, long favoriteId) {
        instance.favoriteId = favoriteId;
    }

    static void setLineOne(Address instance, String lineOne) {
        instance.lineOne = lineOne;
    }

    static void setLineTwo(Address instance, String lineTwo) {
        instance.lineTwo = lineTwo;
    }

    static void setLink(Address instance, String link) {
        instance.link = link;
    }

    static void setName(Address instance, String name) {
        instance.name = name;
    }

    static void setNeighborhood(Address instance, String neighborhood) {
        instance.neighborhood = neighborhood;
    }

    static void setNumber(Address instance, String number) {
        instance.number = number;
    }

    static void setPosition(Address instance, Position position) {
        instance.position = position;
    }

    static void setProvider(Address instance, String provider) {
        instance.provider = provider;
    }

    static void setReference(Address instance, String reference) {
        instance.reference = reference;
    }

    static void setState(Address instance, String state) {
        instance.state = state;
    }

    static void setStreet(Address instance, String street) {
        instance.street = street;
    }

    static void setType(Address instance, String type) {
        instance.type = type;
    }

    /** The same place as the app model's address: its name, text lines and position. */
    @NonNull
    public static Address createFrom(me.com.bravono.models.Address address) {
        // withLocation wraps the two coordinates in a new Position stamped with the current time.
        // The builder has no method for formattedAddress, so it is copied onto the result after
        // build.
        Address result = new AddressBuilder()
                .withName(address.name)
                .withStreet(address.street)
                .withNumber(address.number)
                .withNeighborhood(address.neighborhood)
                .withCity(address.city)
                .withState(address.state)
                .withCountry(address.country)
                .withLocation(address.latitude, address.longitude)
                .build();
        result.formattedAddress = address.formattedAddress;
        return result;
    }

    /**
     * A non-empty geohash wins: its decoded point supplies the coordinates, and the raw latitude
     * and longitude are ignored. When the geohash is null or empty, the raw values are used.
     */
    @NonNull
    public static Address fromAddressV2(AddressV2 addressV2) {
        double latitude;
        double longitude;
        if (addressV2.getGeohash() == null || addressV2.getGeohash().isEmpty()) {
            latitude = addressV2.getLatitude();
            longitude = addressV2.getLongitude();
        } else {
            LatLong latLng = GeoHash.decodeHash(addressV2.getGeohash());
            latitude = latLng.getLat();
            longitude = latLng.getLon();
        }
        // lineOne, lineTwo, reference, link, favoriteId, countryCode and formattedAddress are not
        // set, so they keep their defaults; the result therefore has isBookmarked false and
        // isWhat3Words false. withDistance turns a null distance into 0.
        AddressBuilder addressBuilder = new AddressBuilder();
        Address address = addressBuilder.withCity(addressV2.getCity())
                .withLocation(latitude, longitude)
                .withStreet(addressV2.getStreet())
                .withState(addressV2.getState())
                .withNeighborhood(addressV2.getNeighborhood())
                .withNumber(addressV2.getNumber())
                .withCountry(addressV2.getCountry())
                .withType(addressV2.getType())
                .withDistance(addressV2.getDistance())
                .withProvider(addressV2.getProvider())
                .withName(addressV2.getName())
                .build();

        return address;
    }

    public String getFormattedAddress() {
        return formattedAddress;
    }

    /**
     * Joins the non-blank neighborhood and city with " | ". For example, "Centro" and "Lima" give
     * "Centro | Lima", and a lone city gives just "Lima". When both are blank it returns
     * getStreetWithNumber, which is null when street is null and number is blank.
     */
    public String getNeighborhoodAndCity() {
        if (StringUtils.isBlank(city) && StringUtils.isBlank(neighborhood)) {
            return getStreetWithNumber();
        }

        StringBuilder builder = new StringBuilder();
        if (StringUtils.isNotBlank(neighborhood)) {
            builder.append(neighborhood);
        }
        if (StringUtils.isNotBlank(city)) {
            if (builder.length() > 0) {
                builder.append(" | ");
            }
            builder.append(city);
        }
        return builder.toString();
    }

    public String getLineOne() {
        return lineOne;
    }

    public String getLineTwo() {
        return lineTwo;
    }

    public String getLink() {
        return link;
    }

    public String getName() {
        return name;
    }

    public String getNeighborhood() {
        return neighborhood;
    }

    public String getNumber() {
        return number;
    }

    public Position getPosition() {
        return position;
    }

    public String getProvider() {
        return provider;
    }

    public String getReference() {
        return reference;
    }

    /**
     * Builds a one-line label from the first comma part of name, then number, then street, then
     * neighborhood. A number or street is skipped when its first word already appears in the text
     * so far. For example, a blank name with number "12", street "Main St" and neighborhood
     * "Downtown" gives "12 Main St, Downtown".
     */
    public String getShortAddress() {
        String result = "";

        if (StringUtils.isNotBlank(name)) {
            result += name.split(",")[0];
        }
        // hashNumber records that the number was appended, so the street follows it after a space
        // instead of after a comma.
        boolean hashNumber = false;
        if (StringUtils.isNotBlank(number) && !result.contains(number.split(" ")[0])) {
            if (StringUtils.isNotBlank(result)) {
                result += ", ";
            }
            result += number;
            hashNumber = true;
        }
        if (StringUtils.isNotBlank(street) && !result.contains(street.split(" ")[0])) {
            if (StringUtils.isNotBlank(result)) {
                result += hashNumber ? " " : ", ";
            }
            result += street;
        }

        // The neighborhood is also dropped when it already occurs in the city, state and country
        // text from getPipeSeparatedAddress.
        if (StringUtils.isNotBlank(neighborhood) && !result.contains(neighborhood) && !getPipeSeparatedAddress().contains(neighborhood)) {
            result += ", " + neighborhood;
        }
        return result.trim();
    }

    /**
     * Returns city, state and country separated by a pipe "|".
     *
     * @return String
     */
    public String getPipeSeparatedAddress() {
        return formatWithSeparator(" | ");
    }

    public String getState() {
        return state;
    }

    public String getStreet() {
        return street;
    }

    /**
     * A Colombia match puts " - " between street and number: "Calle 10" with "5-20" gives "Calle
     * 10 - 5-20". Other countries use a single space. A blank number returns the street alone,
     * null included.
     */
    public String getStreetWithNumber() {
        if (!StringUtils.isBlank(number)) {
            if (Country.COLOMBIA.matches(country)) {
                return street + " - " + number;
            }
            return street + " " + number;
        }
        return street;
    }

    public String getType() {
        return type;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    /** Saved in the customer's favourites list: the server gave it a favourite id. */
    public boolean isBookmarked() {
        return favoriteId != 0;
    }

    /** The provider match is exact, and a blank country code rules the address out, as in AddressV2. */
    public boolean isWhat3Words() {
        return "What3Words".equals(provider) && StringUtils.isNotBlank(countryCode);
    }

    /**
     * True only when the position is non-null, both of its coordinates are non-zero, and at least
     * one of street, name or city is non-blank.
     */
    public boolean hasLocation() {
        return position != null && position.hasValidCoordinates() && (StringUtils.isNotBlank(street) || StringUtils.isNotBlank(name) || StringUtils.isNotBlank(city));
    }

    /**
     * The country field is treated as a code for Country.fromCode. A blank country, a code for
     * which fromCode returns null, or any Country outside the twelve listed cases returns false.
     */
    public boolean requiresExtraAddressDetail() {
        if (StringUtils.isNotBlank(getCountry())) {
            Country country = Country.fromCode(this.country);
            if (country != null) {
                switch (country) {
                    case COLOMBIA:
                    case MEXICO:
                    case PERU:
                    case PANAMA:
                    case BRAZIL:
                    case VENEZUELA:
                    case BOLIVIA:
                    case COSTA_RICA:
                    case BAHRAIN:
                    case SAUDI_ARABIA:
                    case QATAR:
                    case JORDAN:
                        return true;
                }
            }
        }
        return false;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public void setFormattedAddress(String formattedAddress) {
        this.formattedAddress = formattedAddress;
    }

    public void setIcon(Object icon) {
        this.icon = icon;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setLineOne(String lineOne) {
        this.lineOne = lineOne;
    }

    public void setLineTwo(String lineTwo) {
        this.lineTwo = lineTwo;
    }

    /**
     * Nothing here writes file descriptors, so no content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNeighborhood(String neighborhood) {
        this.neighborhood = neighborhood;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setPosition(Position position) {
        this.position = position;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Address address = (Address) o;

        // Two addresses match when this position is non-null and equals the other's, or else when
        // both the short label and the city, state and country text are equal. A null position on
        // this side leaves only the text test.
        return ((position != null && position.equals(address.position)) ||
                (getShortAddress().equals(address.getShortAddress()) && getPipeSeparatedAddress().equals(address.getPipeSeparatedAddress())));
    }

    @Override
    public int hashCode() {
        // equals can match on text alone, whatever the positions, so every address shares one hash.
        return 0;
    }

    /**
     * Returns the first non-blank label among street with number, name,
     * neighborhood and city, street and neighborhood.
     *
     * @return String
     */
    public String getDisplayName() {
        if (StringUtils.isNotBlank(getStreetWithNumber())) {
            return getStreetWithNumber();
        }
        if (StringUtils.isNotBlank(name)) {
            return name;
        }
        if (StringUtils.isNotBlank(getNeighborhoodAndCity())) {
            return getNeighborhoodAndCity();
        }
        if (StringUtils.isNotBlank(street)) {
            return street;
        }
        return neighborhood;
    }

    /**
     * Returns city, state and country separated by a comma.
     *
     * @return String
     */
    public String getCommaSeparatedAddress() {
        return formatWithSeparator(", ");
    }

    /**
     * Appends city, then the first word of state, then a country label, each only when non-blank,
     * with the separator between the parts that are present. For example, city "São Paulo", state
     * "SP", country "Brazil" and name "Rua A, 10, São Paulo, BR" give "São Paulo | SP | BR" with "
     * | ".
     */
    @NonNull
    private String formatWithSeparator(String separator) {
        String result = "";
        if (StringUtils.isNotBlank(city)) {
            result += city;
        }
        if (StringUtils.isNotBlank(state)) {
            // Only the first space-separated word is kept, so "Rio de Janeiro" contributes "Rio".
            String stateAbbreviation = state.split(" ")[0];
            if (StringUtils.isNotBlank(result)) {
                result += separator;
            }
            result += stateAbbreviation;
        }
        if (StringUtils.isNotBlank(country)) {
            String countryAbbreviation = "";
            // Name is used when it is non-blank and has more than two comma parts.
            // formattedAddress is tried only when name does not qualify. If name qualifies but its
            // last part does not match, the full country is used.
            if (StringUtils.isNotBlank(name) && name.split(",").length > 2) {
                countryAbbreviation = findLastPartMatching(country, name.split(","));
            } else if (StringUtils.isNotBlank(formattedAddress) && formattedAddress.split(",").length > 2) {
                countryAbbreviation = findLastPartMatching(country, formattedAddress.split(","));
            }
            if (StringUtils.isBlank(countryAbbreviation)) {
                countryAbbreviation = country;
            }
            if (StringUtils.isNotBlank(result)) {
                result += separator;
            }
            result += countryAbbreviation;
        }
        return result;
    }

    // Returns the trimmed last part when it starts with the country's first letter, otherwise an empty string.
    private String findLastPartMatching(String country, String[] split) {
        // Callers pass a non-blank country and an array of more than two parts, so both index
        // reads stay in range; the match is case-sensitive.
        String result = split[split.length - 1].trim().startsWith("" + country.toCharArray()[0]) ? split[split.length - 1].trim() : "";
        return result.toString();
    }

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }

    public String getCountryCode() {
        return countryCode;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(name);
        parcel.writeString(street);
        parcel.writeString(number);
        parcel.writeString(lineOne);
        parcel.writeString(lineTwo);
        parcel.writeString(neighborhood);
        parcel.writeString(city);
        parcel.writeString(state);
        parcel.writeString(country);
        parcel.writeString(reference);
        parcel.writeString(link);
        // A null position is written as null and read back as null, using Position's class loader.
        parcel.writeParcelable(position, i);
        parcel.writeLong(favoriteId);
        parcel.writeDouble(distance);
        parcel.writeString(provider);
        parcel.writeString(formattedAddress);
        parcel.writeString(type);
        parcel.writeString(countryCode);
        // The boolean is written as one byte, 1 or 0; the reader treats any non-zero byte as true.
        parcel.writeByte((byte) (favorite ? 1 : 0));
    }

    public double getDistance() {
        return distance;
    }

    /** Nearest first. */
    public static class AddressComparator implements java.util.Comparator<Address> {
        @Override
        public int compare(Address a, Address b) {
            return Double.compare(a.getDistance(), b.getDistance());
        }
    }

    public long getFavoriteId() {
        return favoriteId;
    }

    /**
     * Collects values through chainable with-methods and copies them into a new Address on each
     * build. A builder can therefore produce several addresses, which share one Position object
     * when withPosition was given one.
     */
    public static final class AddressBuilder {

        private String name;
        private String street;
        private String number;
        private String lineOne;
        private String lineTwo;
        private String neighborhood;
        private String city;
        private String state;
        private String country;
        private String reference;
        private Position position;
        private long favoriteId;
        private String type;
        private String link;
        private double distance;
        private String provider;
        /**
         * countryCode, formattedAddress and icon have no with-method, and neither does link, so
         * build always copies null for them.
         */
        private String countryCode;
        private String formattedAddress;
        private Object icon;

        public AddressBuilder() {
        }


        /**
         * Copies values without validation; anything never set stays null, 0 or false on the
         * result.
         */
        public Address build() {
            Address address = new Address();
            Address.setName(address, this.name);
            Address.setStreet(address, this.street);
            Address.setNumber(address, this.number);
            Address.setLineOne(address, this.lineOne);
            Address.setLineTwo(address, this.lineTwo);
            Address.setNeighborhood(address, this.neighborhood);
            Address.setCity(address, this.city);
            Address.setState(address, this.state);
            Address.setCountry(address, this.country);
            Address.setReference(address, this.reference);
            Address.setPosition(address, this.position);
            Address.setFavoriteId(address, this.favoriteId);
            Address.setType(address, this.type);
            Address.setLink(address, this.link);
            address.distance = this.distance;
            Address.setProvider(address, this.provider);
            Address.setCountryCode(address, this.countryCode);
            address.formattedAddress = this.formattedAddress;
            address.icon = this.icon;
            return address;
        }

        public AddressBuilder withCity(String city) {
            this.city = city;
            return this;
        }

        public AddressBuilder withCountry(String country) {
            this.country = country;
            return this;
        }

        /**
         * A null distance is stored as 0, so such addresses sort ahead of any positive distance in
         * AddressComparator.
         */
        public AddressBuilder withDistance(Double distance) {
            if (distance != null) {
                this.distance = distance;
            } else {
                this.distance = 0;
            }
            return this;
        }

        public AddressBuilder withFavoriteId(long favoriteId) {
            this.favoriteId = favoriteId;
            return this;
        }

        public AddressBuilder withLineOne(String lineOne) {
            this.lineOne = lineOne;
            return this;
        }

        public AddressBuilder withLineTwo(String lineTwo) {
            this.lineTwo = lineTwo;
            return this;
        }

        public AddressBuilder withName(String name) {
            this.name = name;
            return this;
        }

        public AddressBuilder withNeighborhood(String neighborhood) {
            this.neighborhood = neighborhood;
            return this;
        }

        public AddressBuilder withNumber(String number) {
            this.number = number;
            return this;
        }

        /**
         * Always makes a new Position from the two values, stamped with the current time and
         * without a geohash. withPosition instead keeps the given object, null included.
         */
        public AddressBuilder withLocation(double latitude, double longitude) {
            this.position = new Position(latitude, longitude);
            return this;
        }

        public AddressBuilder withPosition(Position position) {
            this.position = position;
            return this;
        }

        public AddressBuilder withProvider(String provider) {
            this.provider = provider;
            return this;
        }

        public AddressBuilder withReference(String reference) {
            this.reference = reference;
            return this;
        }

        public AddressBuilder withState(String state) {
            this.state = state;
            return this;
        }

        public AddressBuilder withStreet(String street) {
            this.street = street;
            return this;
        }

        public AddressBuilder withType(String type) {
            this.type = type;
            return this;
        }
    }
}
