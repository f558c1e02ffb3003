package me.com.bravono.presentation.ride.request.estimate;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What RideEstimateFragment shows (destination, ETA, route length, fare estimate); kept across
 * a recreation in the saved instance state.
 */
public class State implements Parcelable {

    public String destinationAddress;
    public String eta;
    public String routeLength;
    public String fareEstimate;

    public State() {
    }

    protected State(Parcel in) {
        destinationAddress = in.readString();
        eta = in.readString();
        routeLength = in.readString();
        fareEstimate = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(destinationAddress);
        dest.writeString(eta);
        dest.writeString(routeLength);
        dest.writeString(fareEstimate);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<State> CREATOR = new Creator<State>() {
        @Override
        public State createFromParcel(Parcel in) {
            return new State(in);
        }

        @Override
        public State[] newArray(int size) {
            return new State[size];
        }
    };
}
