package com.zentero.mobile.connect.payment.token;

import android.os.Parcel;
import android.os.Parcelable;

/* Stand-in for the Zentero Connect payment SDK (not served): a stored card as the provider shows it (no full number). */
public class Card implements Parcelable {
    private final String holder;
    private final String last4Digits;
    private final String expiryMonth;
    private final String expiryYear;

    public Card(String holder, String last4Digits, String expiryMonth, String expiryYear) {
        this.holder = holder;
        this.last4Digits = last4Digits;
        this.expiryMonth = expiryMonth;
        this.expiryYear = expiryYear;
    }

    protected Card(Parcel in) {
        this(in.readString(), in.readString(), in.readString(), in.readString());
    }

    public String getExpiryMonth() {
        return expiryMonth;
    }

    public String getExpiryYear() {
        return expiryYear;
    }

    public String getHolder() {
        return holder;
    }

    public String getLast4Digits() {
        return last4Digits;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(holder);
        dest.writeString(last4Digits);
        dest.writeString(expiryMonth);
        dest.writeString(expiryYear);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Card> CREATOR = new Creator<Card>() {
        @Override
        public Card createFromParcel(Parcel in) {
            return new Card(in);
        }

        @Override
        public Card[] newArray(int size) {
            return new Card[size];
        }
    };
}
