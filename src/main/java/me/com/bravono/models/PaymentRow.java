package me.com.bravono.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Title and amount pair. It can be created only from a parcel, through CREATOR.
 */
public class PaymentRow implements Parcelable {

    public String title;

    public String amount;

    /**
     * Reads title then amount, matching writeToParcel.
     */
    protected PaymentRow(Parcel in) {
        this.title = in.readString();
        this.amount = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.amount);
    }

    public static final Creator<PaymentRow> CREATOR = new Creator<PaymentRow>() {
        @Override
        public PaymentRow createFromParcel(Parcel source) {
            return new PaymentRow(source);
        }

        @Override
        public PaymentRow[] newArray(int size) {
            return new PaymentRow[size];
        }
    };
}
