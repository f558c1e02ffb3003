/*
 * A type and value pair, copied from an ExperimentResponse or left empty by the no-argument
 * constructor, and carried between components as a Parcelable. Either field may be null.
 */
package me.com.bravono.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import me.com.bravono.data.api.response.config.experiment.ExperimentResponse;

public class Experiment implements Parcelable {

    @SerializedName("type")
    public String type;

    @SerializedName("value")
    public String value;

    public Experiment(ExperimentResponse source) {
        type = source.type;
        value = source.value;
    }

    /**
     * Leaves type and value null.
     */
    public Experiment() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes type, then value; the Parcel constructor reads them in that same order.
        dest.writeString(this.type);
        dest.writeString(this.value);
    }

    /**
     * writeString and readString round-trip null, so a missing value stays null after parceling.
     */
    protected Experiment(Parcel in) {
        this.type = in.readString();
        this.value = in.readString();
    }

    public static final Parcelable.Creator<Experiment> CREATOR = new Parcelable.Creator<Experiment>() {
        @Override
        public Experiment createFromParcel(Parcel source) {
            return new Experiment(source);
        }

        @Override
        public Experiment[] newArray(int size) {
            return new Experiment[size];
        }
    };
}
