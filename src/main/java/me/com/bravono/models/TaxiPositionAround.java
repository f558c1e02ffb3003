/*
 * Bundles what the map shows around the pickup: nearby cars, the offered service filters with one
 * selected, a label, extra tags and a confirmation text template. It passes through a Parcel in a
 * fixed field order. The ServiceFilter values inside keep only the fields that ServiceFilter
 * writes to a Parcel.
 */
package me.com.bravono.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import me.com.bravono.infrastructure.network.response.ride.ConfirmationTopTextTemplate;

public class TaxiPositionAround implements Parcelable {

    public List<AroundCar> aroundCars;

    public List<ServiceFilter> serviceFilters;

    public String label;

    public List<String> extraTags;

    public ServiceFilter selectedServiceFilter;

    public ConfirmationTopTextTemplate confirmationTopTextTemplate;

    public TaxiPositionAround() {
    }

    /**
     * serviceFilters is read before aroundCars, the reverse of declaration order. It must stay
     * aligned with writeToParcel, not with the field list.
     */
    protected TaxiPositionAround(Parcel in) {
        serviceFilters = in.createTypedArrayList(ServiceFilter.CREATOR);
        aroundCars = in.createTypedArrayList(AroundCar.CREATOR);
        label = in.readString();
        extraTags = in.createStringArrayList();
        // The selected filter goes through ServiceFilter's own Parcel code, so after a round trip
        // its dynamicServiceStatus is back to "" and its discrimination is back to 1.
        selectedServiceFilter = in.readParcelable(ServiceFilter.class.getClassLoader());
        confirmationTopTextTemplate = in.readParcelable(ConfirmationTopTextTemplate.class.getClassLoader());
    }

    public List<ServiceFilter> getServiceFilters() {
        return serviceFilters;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null lists are written as null and read back as null by createTypedArrayList and
        // createStringArrayList.
        dest.writeTypedList(serviceFilters);
        dest.writeTypedList(aroundCars);
        dest.writeString(label);
        dest.writeStringList(extraTags);
        dest.writeParcelable(selectedServiceFilter, flags);
        dest.writeParcelable(confirmationTopTextTemplate, flags);
    }

    @SuppressWarnings({"CreatorInitializedWithWrongType", "squid:S1700"})
    public static final Creator<TaxiPositionAround> CREATOR = new Creator<TaxiPositionAround>() {
        @Override
        public TaxiPositionAround createFromParcel(Parcel in) {
            return new TaxiPositionAround(in);
        }

        @Override
        public TaxiPositionAround[] newArray(int size) {
            return new TaxiPositionAround[size];
        }
    };
}
