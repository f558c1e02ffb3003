package me.com.bravono.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Telco top-up details of a wallet purchase.
 */
public class PurchaseHistoryDetails implements Parcelable {

    @SerializedName("provider_id")
    public String providerId;

    @SerializedName("provider_name")
    public String providerName;

    @SerializedName("phone_number")
    public String phoneNumber;

    @SerializedName("bundle_amount")
    public String bundleAmount;

    @SerializedName("bundle_name")
    public String bundleName;

    @SerializedName("bundle_id")
    public String bundleId;

    @SerializedName("package_name")
    public String packageName;

    public PurchaseHistoryDetails() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.providerId);
        dest.writeString(this.providerName);
        dest.writeString(this.phoneNumber);
        dest.writeString(this.bundleAmount);
        dest.writeString(this.bundleName);
        dest.writeString(this.bundleId);
        dest.writeString(this.packageName);
    }

    protected PurchaseHistoryDetails(Parcel in) {
        this.providerId = in.readString();
        this.providerName = in.readString();
        this.phoneNumber = in.readString();
        this.bundleAmount = in.readString();
        this.bundleName = in.readString();
        this.bundleId = in.readString();
        this.packageName = in.readString();
    }

    public static final Parcelable.Creator<PurchaseHistoryDetails> CREATOR = new Parcelable.Creator<PurchaseHistoryDetails>() {
        @Override
        public PurchaseHistoryDetails createFromParcel(Parcel source) {
            return new PurchaseHistoryDetails(source);
        }

        @Override
        public PurchaseHistoryDetails[] newArray(int size) {
            return new PurchaseHistoryDetails[size];
        }
    };
}
