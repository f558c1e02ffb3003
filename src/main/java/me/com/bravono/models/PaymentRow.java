/*
 * Carries one payment row between Android components as a Parcelable, with the amount filled in
 * after construction.
 */
package me.com.bravono.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Title and amount pair, with the payment type and id of the method the row stands for.
 */
public class PaymentRow implements Parcelable {

    public String title;

    public String amount;

    public String type;

    public String id;

    /**
     * Leaves amount null; callers set it afterwards.
     */
    public PaymentRow(String type, String id, String title) {
        this.type = type;
        this.id = id;
        this.title = title;
    }

    /**
     * Reads title, amount, type then id, matching writeToParcel.
     */
    protected PaymentRow(Parcel in) {
        this.title = in.readString();
        this.amount = in.readString();
        this.type = in.readString();
        this.id = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order title, amount, type, id must stay in step with the Parcel constructor, or fields
     * are read into the wrong members.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.amount);
        dest.writeString(this.type);
        dest.writeString(this.id);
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
