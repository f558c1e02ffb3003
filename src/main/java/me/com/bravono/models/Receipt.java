/*
 * Carries a finished ride's receipt data, covering the ride, driver, amounts, payment and
 * currency. It is filled by Gson from JSON and passed between Android components as a Parcelable.
 * rideDate is a long and the amounts are doubles, each written and read in one fixed order.
 */
package me.com.bravono.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Receipt implements Parcelable {

    @SerializedName("ride_id")
    public String rideId;

    @SerializedName("ride_date")
    public long rideDate;

    @SerializedName("driver_name")
    public String driverName;

    @SerializedName("driver_phone")
    public String driverPhone;

    @SerializedName("ride_value")
    public double rideValue;

    @SerializedName("discount_name")
    public String discountName;

    @SerializedName("discount_total")
    public double discountTotal;

    @SerializedName("payment_method")
    public String paymentMethod;

    @SerializedName("credit_card_flag")
    public String creditCardFlag;

    @SerializedName("credit_card_number")
    public String creditCardNumber;

    @SerializedName("ride_total_value")
    public double rideTotalValue;

    @SerializedName("currency_symbol")
    public String currencySymbol;

    @SerializedName("extra_value")
    public double extraValue;

    public Receipt() {

    }

    /**
     * Private, so parcels are read only through CREATOR. Reads follow writeToParcel field for
     * field; a changed order on either side misreads every later field.
     */
    private Receipt(Parcel in) {
        this.rideId = in.readString();
        this.rideDate = in.readLong();
        this.driverName = in.readString();
        this.driverPhone = in.readString();
        this.rideValue = in.readDouble();
        this.discountName = in.readString();
        this.discountTotal = in.readDouble();
        this.paymentMethod = in.readString();
        this.creditCardFlag = in.readString();
        this.creditCardNumber = in.readString();
        this.rideTotalValue = in.readDouble();
        this.currencySymbol = in.readString();
        this.extraValue = in.readDouble();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Strings, a long and doubles are interleaved, so the type at each position must match the
     * private Parcel constructor's reads.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.rideId);
        dest.writeLong(this.rideDate);
        dest.writeString(this.driverName);
        dest.writeString(this.driverPhone);
        dest.writeDouble(this.rideValue);
        dest.writeString(this.discountName);
        dest.writeDouble(this.discountTotal);
        dest.writeString(this.paymentMethod);
        dest.writeString(this.creditCardFlag);
        dest.writeString(this.creditCardNumber);
        dest.writeDouble(this.rideTotalValue);
        dest.writeString(this.currencySymbol);
        dest.writeDouble(this.extraValue);
    }

    /**
     * Rebuilds receipts through the private Parcel constructor.
     */
    public static final Parcelable.Creator<Receipt> CREATOR = new Parcelable.Creator<Receipt>() {
        @Override
        public Receipt createFromParcel(Parcel source) {
            return new Receipt(source);
        }

        @Override
        public Receipt[] newArray(int size) {
            return new Receipt[size];
        }
    };
}
