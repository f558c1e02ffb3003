/*
 * Holds the five parts of a fare estimate as floats fixed at construction: base, distance, time,
 * surge and total. It carries them across Android Parcels, and the Parcel constructor reads the
 * floats in the same order that writeToParcel writes them, so the two must change together.
 */
package me.com.bravono.domain.ride.model;

import android.os.Parcel;
import android.os.Parcelable;

public class FareEstimate implements Parcelable {
    /**
     * Android calls CREATOR to rebuild an estimate from a Parcel through the protected
     * constructor.
     */
    public static final Creator<FareEstimate> CREATOR = new Creator<FareEstimate>() {
        @Override
        public FareEstimate createFromParcel(Parcel in) {
            return new FareEstimate(in);
        }

        @Override
        public FareEstimate[] newArray(int size) {
            return new FareEstimate[size];
        }
    };
    private float baseFare;
    private float distanceFare;
    private float timeFare;
    private float surgeFare;
    private float totalFare;

    public FareEstimate(float baseFare, float distanceFare, float timeFare, float surgeFare, float totalFare) {
        this.baseFare = baseFare;
        this.distanceFare = distanceFare;
        this.timeFare = timeFare;
        this.surgeFare = surgeFare;
        this.totalFare = totalFare;
    }

    protected FareEstimate(Parcel in) {
        baseFare = in.readFloat();
        distanceFare = in.readFloat();
        timeFare = in.readFloat();
        surgeFare = in.readFloat();
        totalFare = in.readFloat();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(baseFare);
        dest.writeFloat(distanceFare);
        dest.writeFloat(timeFare);
        dest.writeFloat(surgeFare);
        dest.writeFloat(totalFare);
    }
}
