/*
 * Parcelable value for one delivery-time choice. It holds a start and an optional end in
 * milliseconds, a unit type and a label. createDefaultTimes builds the preset choices.
 * getDisplayText turns a choice into text, using whole minutes for the minutes type and an hours
 * or hours:minutes form for the others. The parcel write order must match the order in which the
 * private Parcel constructor reads the fields.
 */
package me.com.bravono.orderdelivery.presentation.checkout.ordercheckout;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import me.com.bravono.R;

public class DeliveryTimeModel implements Parcelable {

    public long startTimeMillis;
    public long endTimeMillis;
    public String label;
    public int type;

    public static final Creator<DeliveryTimeModel> CREATOR = new Creator<DeliveryTimeModel>() {
        @Override
        public DeliveryTimeModel createFromParcel(Parcel in) {
            return new DeliveryTimeModel(in);
        }

        @Override
        public DeliveryTimeModel[] newArray(int size) {
            return new DeliveryTimeModel[size];
        }
    };

    /**
     * Keeps hours modulo 24 and minutes modulo 60, and prints minutes without zero padding. For
     * example, 5400000 gives "1:30", 3600000 gives "1" and 3900000 gives "1:5".
     */
    private String formatDuration(long duration) {
        long hours = duration / (60 * 60 * 1000) % 24;
        long minuts = duration / (60 * 1000) % 60;
        if (minuts > 0) {
            return String.format(Locale.US, "%d:%d", hours, minuts);
        } else {
            return String.format(Locale.US, "%d", hours);
        }
    }

    /**
     * Truncates to whole minutes, so 2100000 gives "35".
     */
    private String formatMinutes(long duration) {
        long minuts = TimeUnit.MILLISECONDS.toMinutes(duration);
        return String.valueOf(minuts);
    }

    /**
     * Five presets: 35 to 45 minutes, then 1 to 1:30, 2 to 2:30 and 3 to 3:30 hours, and finally 4
     * hours with end 0, which displays with no upper bound.
     */
    public static ArrayList<DeliveryTimeModel> createDefaultTimes(Context context) {
        ArrayList<DeliveryTimeModel> result = new ArrayList<>();

        result.add(new DeliveryTimeModel(2100000, 2700000, DeliveryTimeUnit.TYPE_MINUTES, context.getResources().getString(R.string.minutes)));
        result.add(new DeliveryTimeModel(3600000, 5400000, DeliveryTimeUnit.TYPE_HOURS, context.getResources().getString(R.string.hour)));
        result.add(new DeliveryTimeModel(7200000, 9000000, DeliveryTimeUnit.TYPE_HOURS, context.getResources().getString(R.string.hours)));
        result.add(new DeliveryTimeModel(10800000, 12600000, DeliveryTimeUnit.TYPE_HOURS, context.getResources().getString(R.string.hours)));
        result.add(new DeliveryTimeModel(14400000, 0, DeliveryTimeUnit.TYPE_HOURS, context.getResources().getString(R.string.hours)));

        return result;
    }

    /**
     * Uses only the start and truncates to whole minutes, so the first preset gives 35.
     */
    public int getDurationMinutes() {
        return (int) (startTimeMillis / 1000 / 60);
    }

    public String getDisplayText() {
        if (type == DeliveryTimeUnit.TYPE_MINUTES) {
            String left = formatMinutes(startTimeMillis);
            // An end of zero or less means open-ended, so only the start is shown with the label.
            if (endTimeMillis > 0) {
                String right = formatMinutes(endTimeMillis);
                return String.format(Locale.US, "%s - %s %s", left, right, label);
            } else {
                return String.format(Locale.US, "%s %s", left, label);
            }

        } else {
            // Any type other than minutes, including unknown values, uses the hours format. For
            // example, 7200000 to 9000000 gives "2 - 2:30" followed by the label.
            String left = formatDuration(startTimeMillis);
            if (endTimeMillis > 0) {
                String right = formatDuration(endTimeMillis);
                return String.format(Locale.US, "%s - %s %s", left, right, label);
            } else {
                return String.format(Locale.US, "%s %s", left, label);
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written as start, end, type, label. The Parcel constructor must read in exactly this
        // order.
        dest.writeLong(startTimeMillis);
        dest.writeLong(endTimeMillis);
        dest.writeInt(type);
        dest.writeString(label);
    }

    public DeliveryTimeModel(long startTimeMillis, long endTimeMillis, int type, String label) {
        // Only the start is validated. The end may be any value, and zero or less is treated as
        // open-ended.
        if (startTimeMillis <= 0) {
            throw new IllegalArgumentException("startTimeMillis can not be <= 0");
        }

        this.startTimeMillis = startTimeMillis;
        this.endTimeMillis = endTimeMillis;
        this.type = type;
        this.label = label;
    }

    /**
     * Single-value form. The end is set to 0, so the text shows just the start.
     */
    public DeliveryTimeModel(long startTimeMillis, int type, String label) {
        if (startTimeMillis <= 0) {
            throw new IllegalArgumentException("startTimeMillis can not be <= 0");
        }

        this.startTimeMillis = startTimeMillis;
        this.endTimeMillis = 0l;
        this.type = type;
        this.label = label;
    }

    /**
     * Fields are restored without the start check that the public constructors apply.
     */
    private DeliveryTimeModel(Parcel in) {
        startTimeMillis = in.readLong();
        endTimeMillis = in.readLong();
        type = in.readInt();
        label = in.readString();
    }

    /**
     * Constants for the type field. Source retention means nothing checks the value at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface DeliveryTimeUnit {
        int TYPE_MINUTES = 0;
        int TYPE_HOURS = 1;
    }
}
