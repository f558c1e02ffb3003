package me.com.bravono.infrastructure.network.response.ride.fare;

import com.google.gson.annotations.SerializedName;

/** One service type's fare range in a fare-estimate answer. */
public class FareEstimateResponse {
    @SerializedName("base_fare")
    public double baseFare;
    @SerializedName("minimum_fare")
    public double minimumFare;
    @SerializedName("maximum_fare")
    public double maximumFare;
    @SerializedName("surge_multiplier")
    public double surgeMultiplier;
    @SerializedName("service_type")
    public String serviceType;
    @SerializedName("first_free_order_voucher")
    public String firstFreeOrderVoucher;
}
