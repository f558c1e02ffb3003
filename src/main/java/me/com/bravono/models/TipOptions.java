package me.com.bravono.models;

import com.google.gson.annotations.SerializedName;

/**
 * The tip an area offers on the ride confirmation: its default and the range the tip view steps through.
 */
public class TipOptions {

    @SerializedName("default")
    private double defaultValue;

    @SerializedName("max")
    private double max;

    @SerializedName("min")
    private double min;

    @SerializedName("step")
    private double step;

    public double getDefaultValue() {
        return defaultValue;
    }

    public double getMax() {
        return max;
    }

    public double getMin() {
        return min;
    }

    public double getStep() {
        return step;
    }
}
