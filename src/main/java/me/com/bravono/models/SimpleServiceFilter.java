/*
 * Carries only a service's description and icon, mapped from JSON keys of the same names, and
 * passes them through a Parcel with description written before icon.
 */
package me.com.bravono.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class SimpleServiceFilter implements Parcelable {

    @SerializedName("description")
    public String description;

    @SerializedName("icon")
    public String icon;

    public SimpleServiceFilter() {
    }

    /**
     * Reads description then icon, matching writeToParcel. Swapping the order on one side only
     * would swap the two values.
     */
    protected SimpleServiceFilter(Parcel in) {
        description = in.readString();
        icon = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(description);
        dest.writeString(icon);
    }

    @SuppressWarnings({"CreatorInitializedWithWrongType", "squid:S1700"})
    public static final Parcelable.Creator<SimpleServiceFilter> CREATOR = new Parcelable.Creator<SimpleServiceFilter>() {
        @Override
        public SimpleServiceFilter createFromParcel(Parcel in) {
            return new SimpleServiceFilter(in);
        }

        @Override
        public SimpleServiceFilter[] newArray(int size) {
            return new SimpleServiceFilter[size];
        }
    };
}
