/*
 * Holds scheduled and past ride records parsed by Gson. Both lists start as empty ArrayLists, so a
 * missing key leaves an empty list rather than null.
 */
package me.com.bravono.infrastructure.network.response.ride;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class RideListResponse {
    @SerializedName("rides_scheduled")
    public List<RideHistoryResponse> ridesScheduled = new ArrayList<>();
    @SerializedName("rides_history")
    public List<RideHistoryResponse> ridesHistory = new ArrayList<>();
}
