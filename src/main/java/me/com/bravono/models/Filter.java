/*
 * Holds one booking option group and tracks which of its values is selected. It is built from a
 * BookingConfig section or by Gson. Values come from the section's options with inactive ones
 * dropped. Selection lives in each FilterValue's isSelected flag: setSelectedValue rewrites it
 * across the whole array and getSelectedValue reads it back. As a Parcelable, writeToParcel and
 * the Parcel constructor share one field order.
 */
package me.com.bravono.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import me.com.bravono.infrastructure.network.response.config.BookingConfig;

public class Filter implements Parcelable {

    @SerializedName("name")
    public String name;

    @SerializedName("txt")
    public String text;

    @SerializedName("type")
    public String type;

    @SerializedName("mandatory")
    public String mandatory;

    @SerializedName("values")
    public FilterValue[] values;

    @SerializedName("default")
    public String defaultValue;

    /**
     * Starts with an empty array so hasValues and the lookups run without a null check.
     */
    public Filter() {
        values = new FilterValue[0];
    }

    /**
     * Copies the section's fields directly; values are built by toFilterValues.
     */
    public Filter(BookingConfig.Section section) {
        this.name = section.name;
        this.text = section.txt;
        this.type = section.type;
        this.mandatory = section.mandatory;
        this.defaultValue = section.defaultValue;
        this.values = toFilterValues(section.values);
    }

    /**
     * A null or empty list gives an empty array. Each active option is copied field by field and
     * inactive ones are skipped. For example, three options with the middle one inactive yield two
     * values in their original order, and isActive is true for every value returned.
     */
    private FilterValue[] toFilterValues(List<BookingConfig.Section.Option2> options) {
        if(options == null || options.size() == 0) {
            return new FilterValue[0];
        }
        List<FilterValue> filterValues = new ArrayList<>(options.size());

        for (int i = 0; i < options.size(); i++) {
            BookingConfig.Section.Option2 option = options.get(i);
            if(!option.isActive) continue;
            FilterValue filterValue = new FilterValue();
            filterValue.name = option.name;
            filterValue.text = option.txt;
            filterValue.param = option.param;
            filterValue.color = option.color;
            filterValue.paymentMethodsAllowed = option.paymentMethodsAllowed;
            filterValue.isDefault = option.defaultOption;
            filterValue.selectionWarning = option.selectionWarning;
            filterValue.isSelected = option.selected;
            filterValue.isActive = option.isActive;
            filterValue.dashboardIcon = option.dashboardIcon;
            filterValue.icon = option.icon;
            filterValue.dashboardTitle = option.dashboardTitle;
            filterValue.isOrder = option.isOrder;

            filterValues.add(filterValue);
        }
        return filterValues.toArray(new FilterValue[filterValues.size()]);
    }

    public boolean hasValues() {
        return values.length > 0;
    }

    /** The value whose param is the given one (a payment method's pay type), or null. */
    public FilterValue findValue(String param) {
        for (FilterValue value : values) {
            // The null check on param means a null argument never matches a value whose param is
            // null.
            if (value.param != null && value.param.equals(param)) {
                return value;
            }
        }
        return null;
    }

    /** Marks the given value selected and every other one not. */
    public void setSelectedValue(FilterValue selected) {
        // Compares by reference, not equals, so only that exact instance is selected; null or a
        // value from another array deselects all.
        for (FilterValue value : values) {
            value.isSelected = value == selected;
        }
    }

    /** The first value marked selected, or null when none is. */
    public FilterValue getSelectedValue() {
        for (FilterValue value : values) {
            if (value.isSelected) {
                return value;
            }
        }
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Must stay in the same order as the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.text);
        dest.writeString(this.type);
        dest.writeString(this.mandatory);
        dest.writeTypedArray(this.values, flags);
        dest.writeString(this.defaultValue);
    }

    protected Filter(Parcel in) {
        this.name = in.readString();
        this.text = in.readString();
        this.type = in.readString();
        this.mandatory = in.readString();
        this.values = in.createTypedArray(FilterValue.CREATOR);
        this.defaultValue = in.readString();
    }

    public static final Parcelable.Creator<Filter> CREATOR = new Parcelable.Creator<Filter>() {
        @Override
        public Filter createFromParcel(Parcel source) {
            return new Filter(source);
        }

        @Override
        public Filter[] newArray(int size) {
            return new Filter[size];
        }
    };
}
