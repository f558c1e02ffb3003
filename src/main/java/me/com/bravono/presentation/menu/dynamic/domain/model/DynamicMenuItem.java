/*
 * Holds a menu entry's label, link and icon strings, filled by Gson through the SerializedName
 * keys, and lets the entry travel between Android components as a Parcelable. writeToParcel and
 * the Parcel constructor must use the same order, label, link, icon, or values land in the wrong
 * fields.
 */
package me.com.bravono.presentation.menu.dynamic.domain.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class DynamicMenuItem implements Parcelable {
    @SerializedName("label")
    public String label;
    @SerializedName("link")
    public String link;
    @SerializedName("icon")
    public String icon;

    public DynamicMenuItem() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(label);
        dest.writeString(link);
        dest.writeString(icon);
    }

    protected DynamicMenuItem(Parcel in) {
        label = in.readString();
        link = in.readString();
        icon = in.readString();
    }

    public static final Creator<DynamicMenuItem> CREATOR = new Creator<DynamicMenuItem>() {
        @Override
        public DynamicMenuItem createFromParcel(Parcel source) {
            return new DynamicMenuItem(source);
        }

        @Override
        public DynamicMenuItem[] newArray(int size) {
            return new DynamicMenuItem[size];
        }
    };
}
