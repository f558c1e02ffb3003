/*
 * Holds one ride request as a single mutable object that Gson maps to and from JSON through its
 * @SerializedName keys. It can also travel between Android components as a Parcelable. save,
 * loadSaved and clearSaved keep one copy in AppPreferences across screens and restarts. The Parcel
 * constructor and writeToParcel must handle the same fields in the same order, because a Parcel
 * holds no field names. The helpers derive things from the stored fields: the pickup point
 * (falling back from address to geohash), the request type by a fixed priority, and null-safe
 * checks on filters.
 */
package me.com.bravono.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import com.github.davidmoten.geo.GeoHash;
import com.github.davidmoten.geo.LatLong;
import me.com.bravono.infrastructure.preferences.AppPreferences;
import me.com.bravono.infrastructure.service.utils.core.CrashReporter;
import me.com.bravono.infrastructure.service.utils.core.StringUtils;

public class RideRequest implements Parcelable {
    /**
     * getRequestType returns one of these four strings, and only TYPE_REGULAR can be referenced
     * from outside the class.
     */
    public static final String TYPE_REGULAR = "regular";

    private static final String TYPE_ONE_TAP = "one tap";

    private static final String TYPE_DRIVER_CONNECT = "driver connect";

    private static final String TYPE_REASSIGN = "reassign";


    public static final int RESULT_CODE_1000 = 1000;

    public static final int RESULT_CODE_1002 = 1002;

    public static final int RESULT_CODE_1005 = 1005;

    public static final int RESULT_CODE_1006 = 1006;

    public static final int RESULT_CODE_1007 = 1007;

    public static final int RESULT_CODE_1008 = 1008;

    public static final int RESULT_CODE_1009 = 1009;

    @SerializedName("id")
    public String rideId;

    @SerializedName("driverId")
    public String driverId;

    @SerializedName("address")
    public Address pickupAddress;

    @SerializedName("reference")
    public String reference;

    @SerializedName("destination")
    public Address destinationAddress;

    @SerializedName("fareEstimate")
    public double fareEstimate;

    @SerializedName("arrived")
    public boolean arrived;

    @SerializedName("geohash")
    public String geohash;

    @SerializedName("rssAddress")
    public String rssAddress;

    @SerializedName("rssLogoUrl")
    public String rssLogoUrl;

    @SerializedName("ts")
    public long timestamp;

    @SerializedName("taxiArrivedTs")
    public long taxiArrivedTimestamp;

    /**
     * The JSON key is "isChangedByUsed" while the field is changedByUser; Gson matches only the
     * key, so the spelling must stay as written for stored or received JSON to map.
     */
    @SerializedName("isChangedByUsed")
    public boolean changedByUser;

    @SerializedName("isAddressVerified")
    public boolean addressVerified;

    @SerializedName("auctionTimeLeft")
    public int auctionTimeLeft;

    @SerializedName("promotionId")
    public String promotionId;

    @SerializedName("voucherDesc")
    public String voucherDescription;

    @SerializedName("paymentDisplayName")
    public String paymentDisplayName;

    @SerializedName("surgeMultiplier")
    public double surgeMultiplier;

    @SerializedName("standUniqueKey")
    public String standUniqueKey;

    @SerializedName("standType")
    public String standType;

    @SerializedName("service")
    public String service;

    @SerializedName("driver")
    public Driver driver;

    @SerializedName("taxiPosition")
    public TaxiPosition taxiPosition;

    /**
     * Starts empty for new RideRequest(); the Parcel constructor replaces it with whatever
     * createTypedArrayList returns, which is null when a null list was written.
     */
    @SerializedName("driversCalled")
    public ArrayList<TaxiPosition> calledDrivers = new ArrayList<>();

    /**
     * Private, unlike most fields: callers go through setFilters/getFilters, and
     * hasServiceFilters/hasExtraFilters read its nested filters null-safely.
     */
    @SerializedName("filters")
    private Filters filters;

    @SerializedName("tip")
    public String tip;

    @SerializedName("pin")
    public String pin;

    @SerializedName("voucher")
    public Voucher voucher;

    @SerializedName("voucher_code")
    public String voucherCode;

    @SerializedName("ride_state")
    public String rideState;

    @SerializedName("cardId")
    public String cardId;

    @SerializedName("isOneTapEnabled")
    public boolean oneTapEnabled;

    /**
     * Indicates that ride was reassigned
     */
    @SerializedName("isReAssign")
    public boolean reAssign;

    @SerializedName("serviceSent")
    public String serviceSent;

    @SerializedName("maxFare")
    public double maxFare;

    @SerializedName("minFare")
    public double minFare;

    @SerializedName("discount")
    public String discount;

    @SerializedName("paymentMethod")
    public PaymentMethod paymentMethod;

    @SerializedName("creditCard")
    public CreditCard creditCard;

    @SerializedName("serviceFilter")
    public SimpleServiceFilter serviceFilter;

    public String paymentType = "money";

    /** Driver connect: the driver picked from the list, and the labels of its list header. */
    public boolean driverPreferred;

    public Driver preferredDriver;

    public String serviceName;

    public String extrasLabel;

    @SuppressWarnings({"CreatorInitializedWithWrongType", "squid:S1700"})
    public static final Creator<RideRequest> CREATOR = new Creator<RideRequest>() {
        @Override
        public RideRequest createFromParcel(Parcel in) {
            return new RideRequest(in);
        }

        @Override
        public RideRequest[] newArray(int size) {
            return new RideRequest[size];
        }
    };

    public RideRequest() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Booleans come back from a
     * single byte, where nonzero means true. A field added to one method at a different position
     * shifts every later read and corrupts the object.
     */
    protected RideRequest(Parcel in) {
        rideId = in.readString();
        driverId = in.readString();
        pickupAddress = in.readParcelable(Address.class.getClassLoader());
        reference = in.readString();
        destinationAddress = in.readParcelable(Address.class.getClassLoader());
        fareEstimate = in.readDouble();
        arrived = in.readByte() != 0;
        geohash = in.readString();
        rssAddress = in.readString();
        rssLogoUrl = in.readString();
        timestamp = in.readLong();
        taxiArrivedTimestamp = in.readLong();
        paymentType = in.readString();
        changedByUser = in.readByte() != 0;
        addressVerified = in.readByte() != 0;
        auctionTimeLeft = in.readInt();
        promotionId = in.readString();
        voucherDescription = in.readString();
        paymentDisplayName = in.readString();
        surgeMultiplier = in.readDouble();
        standUniqueKey = in.readString();
        standType = in.readString();
        service = in.readString();
        driver = in.readParcelable(Driver.class.getClassLoader());
        taxiPosition = in.readParcelable(TaxiPosition.class.getClassLoader());
        calledDrivers = in.createTypedArrayList(TaxiPosition.CREATOR);
        filters = in.readParcelable(Filters.class.getClassLoader());
        tip = in.readString();
        pin = in.readString();
        voucher = in.readParcelable(Voucher.class.getClassLoader());
        voucherCode = in.readString();
        rideState = in.readString();
        cardId = in.readString();
        oneTapEnabled = in.readByte() != 0;
        reAssign = in.readByte() != 0;
        serviceSent = in.readString();
        maxFare = in.readDouble();
        minFare = in.readDouble();
        discount = in.readString();
        paymentMethod = in.readParcelable(PaymentMethod.class.getClassLoader());
        // Unlike the other nested objects, creditCard travels as Serializable and is cast back.
        // This call must stay paired with writeSerializable in writeToParcel.
        creditCard = (CreditCard) in.readSerializable();
        serviceFilter = in.readParcelable(SimpleServiceFilter.class.getClassLoader());
        driverPreferred = in.readByte() != 0;
        preferredDriver = in.readParcelable(Driver.class.getClassLoader());
        serviceName = in.readString();
        extrasLabel = in.readString();
    }

    public static void clearSaved() {
        AppPreferences.clearRideRequest();
    }


    /**
     * Returns whatever AppPreferences has stored. If the stored JSON cannot be parsed, it sends a
     * crash report and clears the stored copy, so the next load does not fail the same way. It
     * then returns an empty request instead of throwing.
     */
    public static RideRequest loadSaved() {
        try {
            return AppPreferences.getRideRequest();
        } catch (JsonSyntaxException e) {
            CrashReporter.createExceptionReport(e).send();
            clearSaved();
            return new RideRequest();
        }
    }

    /**
     * Prefers the pickup address coordinates, but only when both latitude and longitude are
     * nonzero. Otherwise it decodes the geohash to a point, and returns null if that is blank too.
     * Example: latitude -23.5 with longitude 0 skips the address and uses the geohash, or yields
     * null when there is none.
     */
    public LatLng getPickupLatLng() {
        if (pickupAddress != null && pickupAddress.latitude != 0 && pickupAddress.longitude != 0)
            return new LatLng(pickupAddress.latitude, pickupAddress.longitude);
        else if (!StringUtils.isBlank(geohash)) {
            final LatLong position = GeoHash.decodeHash(geohash);
            return new LatLng(position.getLat(), position.getLon());
        }

        return null;
    }

    /**
     * The checks run in priority order, so the first one that matches wins. For example,
     * oneTapEnabled and reAssign both true gives "one tap", and a non-blank driverId with reAssign
     * true gives "driver connect".
     */
    public String getRequestType() {
        if (oneTapEnabled)
            return TYPE_ONE_TAP;

        if (hasDriver())
            return TYPE_DRIVER_CONNECT;

        if (reAssign)
            return TYPE_REASSIGN;

        return TYPE_REGULAR;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Driver connect is decided from driverId alone, not from the driver or preferredDriver
     * objects.
     */
    public boolean hasDriver() {
        return StringUtils.isNotBlank(driverId);
    }

    public boolean hasDestination() {
        return destinationAddress != null;
    }

    public boolean hasPromotion() {
        return StringUtils.isNotBlank(promotionId);
    }

    /**
     * Stores this whole object through AppPreferences; loadSaved reads it back.
     */
    public void save() {
        AppPreferences.setRideRequest(this);
    }

    public void setFilters(Filters filters) {
        this.filters = filters;
    }

    public Filters getFilters() {
        return filters;
    }

    public boolean hasServiceFilters() {
        // False when filters or its serviceFilter is null; otherwise the result is whatever
        // hasValues reports.
        return filters != null && filters.serviceFilter != null && filters.serviceFilter.hasValues();
    }

    public boolean hasExtraFilters() {
        return filters != null && filters.extraFilter != null && filters.extraFilter.hasValues();
    }

    /** The map screen (InitiateRideRequestActivity): fares and estimate of the previous service. */
    public void clearPrice() {
        // Only the min/max fare range is reset; fareEstimate is cleared separately by
        // clearEstimate.
        minFare = 0;
        maxFare = 0;
    }

    public void clearEstimate() {
        fareEstimate = 0;
    }

    public void setService(ServiceFilter serviceFilter) {
        // Copies only the param string into service; the serviceFilter field is left unchanged. A
        // null argument throws NullPointerException.
        service = serviceFilter.param;
    }

    /** The id of the ride this request was last made as; null starts a new one. */
    public void setPreviousRide(String rideId) {
        this.rideId = rideId;
    }

    public void resetState() {
        rideState = null;
    }

    public void setPickupPlace(Place place) {
        // Replaces the whole pickup address. getPickupLatLng uses the new coordinates whenever
        // both are nonzero.
        pickupAddress = place.toAddress();
    }

    public void setDestinationPlace(Place place) {
        destinationAddress = place.toAddress();
    }

    /**
     * Writes the fields in the same order the Parcel constructor reads them, and passes flags on
     * to each nested Parcelable.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(rideId);
        dest.writeString(driverId);
        dest.writeParcelable(pickupAddress, flags);
        dest.writeString(reference);
        dest.writeParcelable(destinationAddress, flags);
        dest.writeDouble(fareEstimate);
        dest.writeByte((byte) (arrived ? 1 : 0));
        dest.writeString(geohash);
        dest.writeString(rssAddress);
        dest.writeString(rssLogoUrl);
        dest.writeLong(timestamp);
        dest.writeLong(taxiArrivedTimestamp);
        dest.writeString(paymentType);
        dest.writeByte((byte) (changedByUser ? 1 : 0));
        dest.writeByte((byte) (addressVerified ? 1 : 0));
        dest.writeInt(auctionTimeLeft);
        dest.writeString(promotionId);
        dest.writeString(voucherDescription);
        dest.writeString(paymentDisplayName);
        dest.writeDouble(surgeMultiplier);
        dest.writeString(standUniqueKey);
        dest.writeString(standType);
        dest.writeString(service);
        dest.writeParcelable(driver, flags);
        dest.writeParcelable(taxiPosition, flags);
        dest.writeTypedList(calledDrivers);
        dest.writeParcelable(filters, flags);
        dest.writeString(tip);
        dest.writeString(pin);
        dest.writeParcelable(voucher, flags);
        dest.writeString(voucherCode);
        dest.writeString(rideState);
        dest.writeString(cardId);
        dest.writeByte((byte) (oneTapEnabled ? 1 : 0));
        dest.writeByte((byte) (reAssign ? 1 : 0));
        dest.writeString(serviceSent);
        dest.writeDouble(maxFare);
        dest.writeDouble(minFare);
        dest.writeString(discount);
        dest.writeParcelable(paymentMethod, flags);
        dest.writeSerializable(creditCard);
        dest.writeParcelable(serviceFilter, flags);
        dest.writeByte((byte) (driverPreferred ? 1 : 0));
        dest.writeParcelable(preferredDriver, flags);
        dest.writeString(serviceName);
        dest.writeString(extrasLabel);
    }
}
