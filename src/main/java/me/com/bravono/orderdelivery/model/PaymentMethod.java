/*
 * Represents a payment method as a type string plus a display label, parceled as those two
 * strings. The PaymentMethodType constants hold the normalized type values, and normalizeType maps
 * raw names onto them. equals and hashCode compare both fields, so methods behave consistently as
 * keys in sets and maps.
 */
package me.com.bravono.orderdelivery.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class PaymentMethod implements Parcelable {

    @SerializedName("type")
    public String type;

    @SerializedName("label")
    public String label;

    /**
     * type must not be null, because a switch on a null String throws NullPointerException. Listed
     * names map to constants, for example "credit" becomes "credit_card"; any other name is
     * returned unchanged.
     */
    public static String normalizeType(String type) {
        // Maps raw type names to PaymentMethodType values
        switch(type) {
            case "credit_debit": case "cash":
                return PaymentMethodType.MONEY;
            case "credit":
                return PaymentMethodType.CREDIT_CARD;
            case "debit":
                return PaymentMethodType.DEBIT_CARD;
            case "wallet":
                return PaymentMethodType.WALLET;
            default: return type;
        }
    }

    /**
     * true gives a method whose type and label are both money; false gives wallet for both.
     */
    public static PaymentMethod createMoneyOrWallet(boolean isWalletNotFirst){
        PaymentMethod paymentMethod = new PaymentMethod();
        if(isWalletNotFirst){
            paymentMethod.type = PaymentMethodType.MONEY;
            paymentMethod.label = PaymentMethodType.MONEY;
        }
        else{
            paymentMethod.type = PaymentMethodType.WALLET;
            paymentMethod.label = PaymentMethodType.WALLET;
        }
        return paymentMethod;
    }

    /**
     * With source retention the annotation is dropped at compile time, and here it serves only as
     * a holder for the String constants.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface PaymentMethodType {
        String MONEY = "money";
        String DEBIT_CARD = "debit_card";
        String CREDIT_CARD = "credit_card";
        String CORPORATE = "corporate";
        String WALLET = "wallet";
    }

    public PaymentMethod() {
    }

    public PaymentMethod(String type) {
        this.type = type;
    }

    public PaymentMethod(String type, String label) {
        this.type = type;
        this.label = label;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PaymentMethod that = (PaymentMethod) o;

        // type is dereferenced directly, so equals needs a non-null type on this object, while
        // label may be null on either side.
        if (!type.equals(that.type)) return false;
        return label != null ? label.equals(that.label) : that.label == null;

    }

    @Override
    public int hashCode() {
        int result = type.hashCode();
        // Uses the usual 31-multiplier combination; a null label adds 0, which matches equals
        // treating two null labels as equal.
        result = 31 * result + (label != null ? label.hashCode() : 0);
        return result;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.type);
        dest.writeString(this.label);
    }

    protected PaymentMethod(Parcel in) {
        this.type = in.readString();
        this.label = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PaymentMethod> CREATOR = new Creator<PaymentMethod>() {
        @Override
        public PaymentMethod createFromParcel(Parcel source) {
            return new PaymentMethod(source);
        }

        @Override
        public PaymentMethod[] newArray(int size) {
            return new PaymentMethod[size];
        }
    };
}
