/*
 * Holds voucher data that Gson can fill from JSON through the SerializedName keys, and that can be
 * passed between Android components as a Parcel. writeToParcel and the Parcel constructor, which
 * CREATOR calls, form the round trip.
 */
package me.com.bravono.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Parcelable form of a voucher. The Parcel constructor must read fields in exactly the order
 * writeToParcel writes them: message, paymentMethods, discount, serviceFilter, extra, code.
 */
public class Voucher implements Parcelable {

    @SerializedName("message")
    public String message;

    @SerializedName("payment_methods")
    public VoucherPaymentMethods paymentMethods;

    @SerializedName("discount")
    public String discount;

    @SerializedName("service_filter")
    public List<String> serviceFilter;

    /**
     * Has no SerializedName annotation, unlike the other fields, yet it is still written to and
     * read from the Parcel.
     */
    public String extra;

    @SerializedName("code")
    public String code;

    public Voucher() {
    }

    protected Voucher(Parcel in) {
        message = in.readString();
        // The VoucherPaymentMethods class loader lets the nested Parcelable be rebuilt; a null
        // written by writeParcelable reads back as null.
        paymentMethods = in.readParcelable(VoucherPaymentMethods.class.getClassLoader());
        discount = in.readString();
        serviceFilter = in.createStringArrayList();
        extra = in.readString();
        code = in.readString();
    }

    public static final Creator<Voucher> CREATOR = new Creator<Voucher>() {
        @Override
        public Voucher createFromParcel(Parcel in) {
            return new Voucher(in);
        }

        @Override
        public Voucher[] newArray(int size) {
            return new Voucher[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(message);
        dest.writeParcelable(paymentMethods, flags);
        dest.writeString(discount);
        dest.writeStringList(serviceFilter);
        dest.writeString(extra);
        dest.writeString(code);
    }
}
