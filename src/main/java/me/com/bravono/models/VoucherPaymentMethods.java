package me.com.bravono.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The payment methods a voucher may be used with. The list is never null on a new instance.
 */
public class VoucherPaymentMethods implements Parcelable {

    @SerializedName("payment_methods")
    public List<PaymentMethod> paymentMethods = new ArrayList<>();

    public VoucherPaymentMethods() {
    }

    protected VoucherPaymentMethods(Parcel in) {
        paymentMethods = in.createTypedArrayList(PaymentMethod.CREATOR);
    }

    public static final Creator<VoucherPaymentMethods> CREATOR = new Creator<VoucherPaymentMethods>() {
        @Override
        public VoucherPaymentMethods createFromParcel(Parcel in) {
            return new VoucherPaymentMethods(in);
        }

        @Override
        public VoucherPaymentMethods[] newArray(int size) {
            return new VoucherPaymentMethods[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(paymentMethods);
    }
}
