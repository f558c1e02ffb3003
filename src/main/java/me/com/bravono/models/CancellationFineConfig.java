/*
 * Holds the cancellation-fine settings that Gson reads from the JSON keys in the annotations: an
 * enabled flag, grace times and distances before and after arrival, a separate V2 set, and two
 * fine amounts. It has no logic of its own and is Serializable so it can be passed whole.
 */
package me.com.bravono.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CancellationFineConfig implements Serializable {

    @SerializedName("enable_cancellation_fine")
    public boolean enabled;

    @SerializedName("cancellation_time_before_arrival_seconds")
    public int graceTimeBeforeArrivalInSec;

    @SerializedName("cancellation_time_after_arrival_seconds")
    public int graceTimeAfterArrivalInSec;

    @SerializedName("cancellation_dist_difference_before_arrival")
    public float graceDistanceCoveredPercentageBeforeArrival;

    @SerializedName("cancellation_dist_after_arrival")
    public float graceDistanceAfterArrivalInMeters;

    /**
     * The V2 values come from their own keys; when a key is absent from the JSON, Gson leaves the
     * primitive at 0.
     */
    @SerializedName("distance_covered_in_meters_v2")
    public int graceDistanceCoveredInMetersV2;

    @SerializedName("time_before_arrival_in_seconds_v2")
    public int graceTimeBeforeArrivalInSecV2;

    @SerializedName("time_after_arrival_in_seconds_v2")
    public int graceTimeAfterArrivalInSecV2;

    @SerializedName("fine_amount")
    public float fineAmount;

    @SerializedName("fine_amount_v2")
    public float fineAmountV2;

}
