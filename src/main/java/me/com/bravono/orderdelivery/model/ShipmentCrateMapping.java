/*
 * Declares a Parcelable with no fields: writeToParcel writes nothing and the Parcel constructor
 * reads nothing, so an instance round-trips as an empty entry.
 */
package me.com.bravono.orderdelivery.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ShipmentCrateMapping implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    /**
     * This is the only constructor; it takes a Parcel and reads no data from it.
     */
    protected ShipmentCrateMapping(Parcel in) {

    }

    public static final Parcelable.Creator<ShipmentCrateMapping> CREATOR = new Parcelable.Creator<ShipmentCrateMapping>() {
        @Override
        public ShipmentCrateMapping createFromParcel(Parcel source) {
            return new ShipmentCrateMapping(source);
        }

        @Override
        public ShipmentCrateMapping[] newArray(int size) {
            return new ShipmentCrateMapping[size];
        }
    };
}
