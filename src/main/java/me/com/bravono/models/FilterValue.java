/*
 * Describes one selectable option of a Filter and travels between screens as a Parcelable. It is
 * filled by Gson, by Filter from booking config options, or from payment methods. Two values are
 * equal when their name and param match, whatever their flags, so collections treat a re-parsed
 * value as the same option.
 */
package me.com.bravono.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Objects;

public class FilterValue implements Parcelable {

    @SerializedName("name")
    public String name;

    @SerializedName("txt")
    public String text;

    @SerializedName("param")
    public String param;

    @SerializedName("payment_methods_allowed")
    public String paymentMethodsAllowed;

    @SerializedName("default")
    public boolean isDefault;

    @SerializedName("selected")
    public boolean isSelected;

    @SerializedName("selection_warning")
    public String selectionWarning;

    /** The title of the selection warning; the warning is shown only when both are set. */
    @SerializedName("selection_warning_title")
    public String warningTitle;

    @SerializedName("color")
    public String color;

    @SerializedName("dashboard_icon")
    public String dashboardIcon;

    @SerializedName("dashboard_title")
    public String dashboardTitle;

    @SerializedName("icon")
    public String icon;

    @SerializedName("is_active")
    public boolean isActive;

    /**
     * Boxed, so it is null when the JSON omits it; parceling turns null into false.
     */
    @SerializedName("is_order")
    public Boolean isOrder;

    public FilterValue() {

    }

    /**
     * Builds one value per payment method, in list order, copying only param and text. Every flag
     * stays false and the other strings stay null.
     */
    public static FilterValue[] fromPaymentMethods(List<PaymentMethod> paymentMethods) {
        final int size = paymentMethods.size();
        FilterValue[] filterValues = new FilterValue[size];
        for (int i = 0; i < size; i++) {
            FilterValue filterValue = new FilterValue();
            filterValue.param = paymentMethods.get(i).param;
            filterValue.text = paymentMethods.get(i).text;
            filterValues[i] = filterValue;
        }
        return filterValues;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.text);
        dest.writeString(this.param);
        dest.writeString(this.paymentMethodsAllowed);
        dest.writeString(this.selectionWarning);
        dest.writeString(this.color);
        dest.writeByte((byte) (isDefault ? 1 : 0));
        dest.writeByte((byte) (isSelected ? 1 : 0));
        dest.writeByte((byte) (isActive ? 1 : 0));
        dest.writeString(dashboardIcon);
        dest.writeString(dashboardTitle);
        dest.writeString(icon);
        // Writes false for a null isOrder, so a parceled copy reads back Boolean.FALSE rather than
        // null.
        dest.writeBoolean(Boolean.TRUE.equals(isOrder));
        dest.writeString(warningTitle);
    }

    /**
     * Reads follow writeToParcel exactly: six strings, three flag bytes, three strings, the
     * boolean, then the warning title.
     */
    protected FilterValue(Parcel in) {
        this.name = in.readString();
        this.text = in.readString();
        this.param = in.readString();
        this.paymentMethodsAllowed = in.readString();
        this.selectionWarning = in.readString();
        this.color = in.readString();
        this.isDefault = in.readByte() != 0;
        this.isSelected = in.readByte() != 0;
        this.isActive = in.readByte() != 0;
        this.dashboardIcon = in.readString();
        this.dashboardTitle = in.readString();
        this.icon = in.readString();
        this.isOrder = in.readBoolean();
        this.warningTitle = in.readString();
    }

    public static final Creator<FilterValue> CREATOR = new Creator<FilterValue>() {
        @Override
        public FilterValue createFromParcel(Parcel source) {
            return new FilterValue(source);
        }

        @Override
        public FilterValue[] newArray(int size) {
            return new FilterValue[size];
        }
    };

    /**
     * Uses only name and param; selection, activity and display fields are ignored, so the same
     * option selected and unselected counts as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        FilterValue that = (FilterValue) o;
        return Objects.equals(name, that.name) &&
                Objects.equals(param, that.param);
    }

    /**
     * Combines the same two fields as equals, treating null as 0, so equal values hash alike.
     */
    @Override
    public int hashCode() {
        int result = name != null ? name.hashCode() : 0;
        result = 31 * result + (param != null ? param.hashCode() : 0);
        return result;
    }
}
