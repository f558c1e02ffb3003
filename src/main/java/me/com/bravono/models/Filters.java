package me.com.bravono.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * The filter sections of a ride request. Every section starts as an empty Filter, so callers can
 * set its values right after construction.
 */
public class Filters implements Parcelable {

    @SerializedName("services")
    public Filter services = new Filter();

    @SerializedName("service_filter")
    public Filter serviceFilter = new Filter();

    @SerializedName("payment_filter")
    public Filter paymentFilter = new Filter();

    @SerializedName("extra_filter")
    public Filter extraFilter = new Filter();

    @SerializedName("options")
    public Filter options = new Filter();

    /** Null when the area offers no tip; not carried through the Parcel. */
    @SerializedName("tip_options")
    public TipOptions tipOptions;

    public Filters() {
    }

    protected Filters(Parcel in) {
        services = in.readParcelable(Filter.class.getClassLoader());
        serviceFilter = in.readParcelable(Filter.class.getClassLoader());
        paymentFilter = in.readParcelable(Filter.class.getClassLoader());
        extraFilter = in.readParcelable(Filter.class.getClassLoader());
        options = in.readParcelable(Filter.class.getClassLoader());
    }

    public static final Creator<Filters> CREATOR = new Creator<Filters>() {
        @Override
        public Filters createFromParcel(Parcel in) {
            return new Filters(in);
        }

        @Override
        public Filters[] newArray(int size) {
            return new Filters[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(services, flags);
        dest.writeParcelable(serviceFilter, flags);
        dest.writeParcelable(paymentFilter, flags);
        dest.writeParcelable(extraFilter, flags);
        dest.writeParcelable(options, flags);
    }
}
