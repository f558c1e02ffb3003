/*
 * A mobile top-up provider: its name, id, phone regex and placeholder, logo URL and bundle list,
 * set through Gson's annotated keys or the setters. It is passed between components as a
 * Parcelable. The selected flag has no annotated JSON key; it is read and changed through
 * isSelected and setSelected and is kept in the parcel.
 */
package me.com.bravono.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TopUpTelco implements Parcelable {

    @SerializedName("provider_name")
    private String providerName;

    @SerializedName("bundles")
    private List<TopupBundle> bundles;

    @SerializedName("provider_id")
    private String providerId;

    @SerializedName("provider_phone_regex")
    private String providerPhoneRegex;

    @SerializedName("provider_phone_placeholder")
    private String providerPhonePlaceholder;

    @SerializedName("provider_logo_url")
    private String providerLogoUrl;

    /**
     * Defaults to false and changes only through setSelected or the Parcel constructor.
     */
    private boolean selected;

    /**
     * Leaves every field null or false until the setters run.
     */
    public TopUpTelco() {
    }

    /**
     * Returns the stored list itself, so a caller's changes to it show up in this object.
     */
    public List<TopupBundle> getBundles() {
        return bundles;
    }

    public String getProviderName() {
        return providerName;
    }

    public String getProviderPhoneRegex() {
        return providerPhoneRegex;
    }

    public String getProviderId() {
        return providerId;
    }

    public String getProviderLogoUrl() {
        return providerLogoUrl;
    }

    public String getProviderPhonePlaceholder() {
        return providerPhonePlaceholder;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setBundles(List<TopupBundle> bundles) {
        this.bundles = bundles;
    }

    public void setProviderName(String providerName) {
        this.providerName = providerName;
    }

    public void setProviderPhoneRegex(String providerPhoneRegex) {
        this.providerPhoneRegex = providerPhoneRegex;
    }

    public void setProviderId(String providerId) {
        this.providerId = providerId;
    }

    public void setProviderLogoUrl(String providerLogoUrl) {
        this.providerLogoUrl = providerLogoUrl;
    }

    public void setProviderPhonePlaceholder(String providerPhonePlaceholder) {
        this.providerPhonePlaceholder = providerPhonePlaceholder;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.providerName);
        // writeTypedList writes a null marker for a null list, so createTypedArrayList gives back
        // null; otherwise each TopupBundle is written through its own writeToParcel.
        dest.writeTypedList(this.bundles);
        dest.writeString(this.providerId);
        dest.writeString(this.providerPhoneRegex);
        dest.writeString(this.providerPhonePlaceholder);
        // selected sits between the placeholder and the logo URL, and the Parcel constructor reads
        // in this exact order.
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
        dest.writeString(this.providerLogoUrl);
    }

    protected TopUpTelco(Parcel in) {
        this.providerName = in.readString();
        // Rebuilds the bundles as an ArrayList through TopupBundle.CREATOR.
        this.bundles = in.createTypedArrayList(TopupBundle.CREATOR);
        this.providerId = in.readString();
        this.providerPhoneRegex = in.readString();
        this.providerPhonePlaceholder = in.readString();
        this.selected = in.readByte() != 0;
        this.providerLogoUrl = in.readString();
    }

    public static final Creator<TopUpTelco> CREATOR = new Creator<TopUpTelco>() {
        @Override
        public TopUpTelco createFromParcel(Parcel source) {
            return new TopUpTelco(source);
        }

        @Override
        public TopUpTelco[] newArray(int size) {
            return new TopUpTelco[size];
        }
    };
}
