/*
 * Gson holder for a cancellation fine amount and a list of cancellation reason strings.
 */
package me.com.bravono.infrastructure.network.response.ride;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CancellationInfo {
    @SerializedName("cancellation_fine")
    public double cancellationFine;
    @SerializedName("cancel_reasons")
    public List<String> cancelReasons;
}
