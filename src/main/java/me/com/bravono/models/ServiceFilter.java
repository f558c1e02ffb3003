/*
 * Describes one ride service offer as Gson maps it from JSON. It can cross Android components as a
 * Parcelable, but only a subset of its fields is written to the Parcel. Static helpers find a
 * service's index in a list, either by param alone or by param plus a check against AreaManager's
 * current area. equals and hashCode compare the same subset of fields, so the two stay consistent
 * for use in sets and maps. getIconResource turns a param into a drawable resource.
 */
package me.com.bravono.models;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;
import java.util.Objects;

import me.com.bravono.R;
import me.com.bravono.domain.managers.AreaManager;
import me.com.bravono.infrastructure.firebase.NegativeSurgeVariant;
import me.com.bravono.infrastructure.network.response.ride.RideEstimateResponse;

public class ServiceFilter implements Parcelable {

    /**
     * Groups four level strings as constants, reachable as ServiceFilter.Level2.LOW and so on.
     * With SOURCE retention the annotation itself is discarded by the compiler, while the
     * constants remain.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Level2 {
        String VERY_LOW = "very_low";
        String LOW = "low";
        String MEDIUM = "medium";
        String HIGH = "high";
    }

    /**
     * Maps a param to a drawable, and any param without a case gets the taxi icon. That includes
     * EASY_PRIME ("prime"). A null param throws NullPointerException, because a String switch
     * calls hashCode.
     */
    public static int getIconResource(String param) {
        switch (param) {
            case EASY_GO:
                return R.drawable.icon_offer_easy_go;
            case EASY_PLUS:
                return R.drawable.icon_offer_elite;
            case EASY_PREMIUM:
                return R.drawable.icon_offer_high_class;
            case EASY_PACK:
                return R.drawable.icon_offer_easy_pack;
            case EASY_TAXI:
                return R.drawable.icon_offer_easy_taxi;
            default:
                return R.drawable.icon_offer_easy_taxi;
        }
    }

    /**
     * Looks up the icon using this service's own param.
     */
    public int getIconResource() {

        return getIconResource(param);
    }

    /**
     * The offer service name
     */
    @SerializedName("param")
    public String param;

    @SerializedName("enabled")
    public boolean enabled;

    @Nullable
    @SerializedName("warning")
    public String warning;

    @SerializedName("disabledWarn")
    public String disabledWarn;

    @SerializedName("description")
    public String description;

    /**
     * Estimation time of arrival
     */
    @Nullable
    @SerializedName("eta")
    public String eta;

    @SerializedName("category")
    public String category;

    /** The group of services this one is shown in (analytics of the v1 map screen). */
    @SerializedName("groupKey")
    public String groupKey;

    @SerializedName("icon")
    public String icon;

    @Nullable
    @SerializedName("iconSelector")
    public String iconSelector;

    /**
     * List of payment methods available for this offer
     */
    @SerializedName("paymentMethods")
    public List<PaymentMethod> paymentMethods;

    @Nullable
    @SerializedName("discount")
    public String discount;

    /**
     * Declares does ride request should ask by destination or not.
     */
    @SerializedName("destinationRequired")
    public boolean destinationRequired;

    @Nullable
    @SerializedName("illustrativeCost")
    public String illustrativeCost;

    /**
     * Promotion id for user.
     */
    @Nullable
    @SerializedName("promotionId")
    public String promotionId;

    @SerializedName("surgePriceMultiplier")
    public double surgePriceMultiplier;

    /**
     * State that determines is ~{@code service} suitable for One Tap.
     */
    @SerializedName("oneTapEnabled")
    public boolean oneTapEnabled;

    @SerializedName("pickup")
    public Address pickup;

    @SerializedName("destination")
    public Address destination;

    @SerializedName("extraFilters")
    public List<FilterValue> extraFilters;

    @SerializedName("fareEstimate")
    public FareEstimate fareEstimate;

    @SerializedName("fulfillment_type")
    public List<String> fulfillmentType;

    /**
     * Defaults to 1 when the JSON omits it. It is not written to the Parcel, so it returns to 1
     * after a round trip.
     */
    @SerializedName("discrimination_multiplier")
    public double discrimination = 1d;

    /**
     * Checked against "enabled" when the current area uses dynamic services.
     */
    @Nullable
    @SerializedName("dynamicServiceStatus")
    public String dynamicServiceStatus = "";

    @SerializedName("benefit")
    public RideEstimateResponse.RideBenefit serviceBenefit;

    @Nullable
    @SerializedName("is_order")
    public Boolean isOrder;

    public boolean isShowNegativeSurge = false;

    /**
     * Starts at NONE's value. This field is not parcelled, just like isShowNegativeSurge.
     */
    public int negativeSurgeVariant = NegativeSurgeVariant.NONE.getValue();

    public static final String EASY_PLUS = "easyplus";
    public static final String EASY_GO = "easygo";
    public static final String EASY_PACK = "package";
    public static final String EASY_PREMIUM = "premium";
    public static final String EASY_PRIME = "prime";
    /**
     * EASY_TAXI is "regular", the same string as RideRequest.TYPE_REGULAR.
     */
    public static final String EASY_TAXI = "regular";

    public ServiceFilter() {
    }

    /**
     * Only the fields written in writeToParcel come back. discrimination, dynamicServiceStatus,
     * serviceBenefit, isOrder, category, fulfillmentType and the negative-surge fields revert to their
     * declared defaults after a round trip.
     */
    protected ServiceFilter(Parcel in) {
        // Reads in the same order writeToParcel writes, one step at a time.
        param = in.readString();
        enabled = in.readByte() != 0;
        warning = in.readString();
        disabledWarn = in.readString();
        description = in.readString();
        eta = in.readString();
        icon = in.readString();
        iconSelector = in.readString();
        paymentMethods = in.createTypedArrayList(PaymentMethod.CREATOR);
        discount = in.readString();
        destinationRequired = in.readByte() != 0;
        illustrativeCost = in.readString();
        promotionId = in.readString();
        surgePriceMultiplier = in.readDouble();
        oneTapEnabled = in.readByte() != 0;
        pickup = in.readParcelable(Address.class.getClassLoader());
        destination = in.readParcelable(Address.class.getClassLoader());
        extraFilters = in.createTypedArrayList(FilterValue.CREATOR);
        fareEstimate = in.readParcelable(FareEstimate.class.getClassLoader());
    }

    /**
     * Returns the index of the first service whose param equals serviceParam and that passes
     * isDynamicServiceEnabled. Failing that, it returns the index of the last service matching
     * defaultParam, because later matches overwrite earlier ones. Failing both, it returns 0.
     * Example: [easygo, premium, regular] with premium disabled in a dynamic area, serviceParam
     * "premium" and default "regular" gives 2. An empty list also gives 0, and each element's
     * param must be non-null.
     */
    public static int getServiceFilterPositionByParam(
            @NonNull List<ServiceFilter> filters,
            String serviceParam,
            String defaultParam) {
        int defaultIndex = 0;

        for (int i = 0; i < filters.size(); i++) {
            ServiceFilter serviceFilter = filters.get(i);
            if (serviceFilter.param.equals(serviceParam) && isDynamicServiceEnabled(serviceFilter)) {
                return i;
            }
            if (serviceFilter.param.equals(defaultParam)) {
                defaultIndex = i;
            }
        }

        return defaultIndex;
    }

    /**
     * Returns the first exact param match with no dynamic check. Otherwise it returns 0, because
     * defaultIndex is never changed, so "no match" and "match at index 0" look the same.
     */
    public static int getServiceFilterPositionForDeepLink(
            @NonNull List<ServiceFilter> filters,
            String serviceParam) {
        int defaultIndex = 0;

        for (int i = 0; i < filters.size(); i++) {
            ServiceFilter serviceFilter = filters.get(i);
            if (serviceFilter.param.equals(serviceParam)) {
                return i;
            }
        }

        return defaultIndex;
    }


    /**
     * Asks AreaManager for the current area on every call. In a non-dynamic area, any non-null
     * status passes; in a dynamic area, only the exact string "enabled" passes.
     */
    public static boolean isDynamicServiceEnabled(ServiceFilter service) {
        return (service.dynamicServiceStatus != null)
                &&
                (!AreaManager.getInstance().getCurrentArea().isDynamicService
                        || service.dynamicServiceStatus.equals("enabled")
                );
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Compares only the fields that hashCode also uses. promotionId, pickup, destination,
     * fareEstimate, extraFilters and the other unlisted fields are ignored. param, description and
     * paymentMethods are dereferenced directly, so they must be non-null on this object.
     */
    @Override
    public boolean equals(Object obj) {

        if (this == obj) {
            return true;
        }

        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        ServiceFilter service = (ServiceFilter) obj;

        if (service.oneTapEnabled != this.oneTapEnabled) {
            return false;
        }

        if (service.enabled != this.enabled) {
            return false;
        }

        if (service.destinationRequired != this.destinationRequired) {
            return false;
        }

        if (!this.param.equals(service.param)) {
            return false;
        }

        if (!Objects.equals(this.warning, service.warning)) {
            return false;
        }

        if (!this.description.equals(service.description)) {
            return false;
        }

        if (!Objects.equals(this.icon, service.icon)) {
            return false;
        }

        if (!Objects.equals(this.iconSelector, service.iconSelector)) {
            return false;
        }

        if (!Objects.equals(this.eta, service.eta)) {
            return false;
        }

        if (service.surgePriceMultiplier != this.surgePriceMultiplier) {
            return false;
        }

        if (!Objects.equals(this.discount, service.discount)) {
            return false;
        }

        return this.paymentMethods.equals(service.paymentMethods);

    }

    /**
     * Combines the same twelve fields that equals compares, so equal objects get equal hashes. The
     * surge multiplier is folded from its 64 bits into 32 bits, the same way Double.hashCode does
     * it.
     */
    @Override
    public int hashCode() {
        int result = param.hashCode();
        result = 31 * result + (this.oneTapEnabled ? 1 : 0);
        result = 31 * result + (this.enabled ? 1 : 0);
        result = 31 * result + description.hashCode();
        result = 31 * result + (this.icon != null ? this.icon.hashCode() : 0);
        result = 31 * result + (this.iconSelector != null ? this.iconSelector.hashCode() : 0);
        result = 31 * result + (this.eta != null ? this.eta.hashCode() : 0);
        result = 31 * result + this.paymentMethods.hashCode();
        result = 31 * result + (this.destinationRequired ? 1 : 0);
        result = 31 * result + (warning != null ? warning.hashCode() : 0);
        result = 31 * result + (discount != null ? discount.hashCode() : 0);

        long temp = Double.doubleToLongBits(surgePriceMultiplier);
        result = 31 * result + (int) (temp ^ (temp >>> 32));

        return result;
    }

    /**
     * Shows only five fields, so two services that differ elsewhere can print the same.
     */
    public String toString() {
        return "Service{" +
                "param='" + param +
                "', destinationRequired=" + destinationRequired +
                ", promotionId='" + promotionId +
                "', description='" + description +
                "', enabled=" + enabled +
                '}';
    }

    /**
     * The field order here defines the Parcel layout that the Parcel constructor reads back.
     * Fields left out here are lost in a round trip.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(param);
        dest.writeByte((byte) (enabled ? 1 : 0));
        dest.writeString(warning);
        dest.writeString(disabledWarn);
        dest.writeString(description);
        dest.writeString(eta);
        dest.writeString(icon);
        dest.writeString(iconSelector);
        dest.writeTypedList(paymentMethods);
        dest.writeString(discount);
        dest.writeByte((byte) (destinationRequired ? 1 : 0));
        dest.writeString(illustrativeCost);
        dest.writeString(promotionId);
        dest.writeDouble(surgePriceMultiplier);
        dest.writeByte((byte) (oneTapEnabled ? 1 : 0));
        dest.writeParcelable(pickup, flags);
        dest.writeParcelable(destination, flags);
        dest.writeTypedList(extraFilters);
        dest.writeParcelable(fareEstimate, flags);
    }

    @SuppressWarnings({"CreatorInitializedWithWrongType", "squid:S1700"})
    public static final Creator<ServiceFilter> CREATOR = new Creator<ServiceFilter>() {
        @Override
        public ServiceFilter createFromParcel(Parcel in) {
            return new ServiceFilter(in);
        }

        @Override
        public ServiceFilter[] newArray(int size) {
            return new ServiceFilter[size];
        }
    };
}
