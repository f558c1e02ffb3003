package com.zentero.mobile.connect.checkout.meta;

import android.os.Parcel;
import android.os.Parcelable;

import com.zentero.mobile.connect.payment.token.Token;

/* Stand-in for the Zentero Connect payment SDK (not served): one way to pay in the checkout: a brand (a card brand or another method) or a stored token of a brand. */
public class PaymentMethod implements Parcelable {
    private final String brand;
    private final String label;
    private final boolean cardBrand;
    private final Token token;

    public PaymentMethod(String brand, String label, boolean cardBrand, Token token) {
        this.brand = brand;
        this.label = label;
        this.cardBrand = cardBrand;
        this.token = token;
    }

    protected PaymentMethod(Parcel in) {
        this.brand = in.readString();
        this.label = in.readString();
        this.cardBrand = in.readInt() != 0;
        this.token = in.readParcelable(Token.class.getClassLoader());
    }

    public String getBrand() {
        return brand;
    }

    public String getLabel() {
        return label;
    }

    public Token getToken() {
        return token;
    }

    public boolean isCardBrand() {
        return cardBrand;
    }

    public boolean isToken() {
        return token != null;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(brand);
        dest.writeString(label);
        dest.writeInt(cardBrand ? 1 : 0);
        dest.writeParcelable(token, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PaymentMethod> CREATOR = new Creator<PaymentMethod>() {
        @Override
        public PaymentMethod createFromParcel(Parcel in) {
            return new PaymentMethod(in);
        }

        @Override
        public PaymentMethod[] newArray(int size) {
            return new PaymentMethod[size];
        }
    };
}
