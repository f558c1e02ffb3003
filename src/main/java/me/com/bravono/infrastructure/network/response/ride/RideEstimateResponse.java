/*
 * Gson data model for an estimate: the total distance and duration, one FareEstimate2 per fare
 * entry, route maneuvers and coordinates, landmark ids, a top-text template and fare display
 * settings. There is no logic; each nested class mirrors a nested JSON object. RideBenefit is also
 * used by ServiceFiltersResponse.ServiceFilter, so changing it affects both payloads.
 */
package me.com.bravono.infrastructure.network.response.ride;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import me.com.bravono.domain.ride.model.Position;
import me.com.bravono.domain.ride.model.RouteV2;

public class RideEstimateResponse {
    @SerializedName("distance")
    public float distance;
    @SerializedName("duration")
    public float duration;
    /**
     * Each entry stands for one fare entry. Its serviceFilter and serviceType strings are the only
     * link back to a filter.
     */
    @SerializedName("estimate")
    public List<FareEstimate2> estimate;
    @SerializedName("maneuver")
    public List<RouteV2> maneuver;
    @SerializedName("route_coordinates")
    public List<Position> routeCoordinates;
    @SerializedName("pickup_landmark_id")
    public String pickupLandmarkId;
    @SerializedName("dropoff_landmark_id")
    public String dropoffLandmarkId;
    @SerializedName("confirmation_top_text")
    public ConfirmationTopTextTemplate confirmationTopText;
    @SerializedName("fare_configs")
    public FareConfig fareConfigs;

    public static class FareConfig {
        @SerializedName("fare_ab_testing_enabled")
        public boolean fareAbTestingEnabled;
        @SerializedName("fare_default_format")
        public String fareDefaultFormat;
    }

    public static class FareEstimate2 {
        @SerializedName("currency_code")
        public String currencyCode;
        @SerializedName("currency_symbol")
        public String currencySymbol;
        @SerializedName("fare_value")
        public float fareValue;
        @SerializedName("surcharge")
        public float surcharge;
        @SerializedName("surge_multiplier")
        public float surgeMultiplier;
        @SerializedName("vat_amount")
        public float vatAmount;
        @SerializedName("min_fare")
        public float minFare;
        @SerializedName("max_fare")
        public float maxFare;
        @SerializedName("dynamic_discount")
        public String dynamicDiscount;
        /**
         * FareEstimate2 has the implicit no-arg constructor, which Gson runs. A payload without
         * this key therefore yields 1, not the float default 0.
         */
        @SerializedName("discrimination_multiplier")
        public float discriminationMultiplier = 1f;
        @SerializedName("service_type")
        public String serviceType;
        @SerializedName("fare_id")
        public String fareId;
        @SerializedName("service_filter")
        public String serviceFilter;
        @SerializedName("benefit")
        public RideBenefit benefit;
        @SerializedName("promotion_id")
        public String promotionId;
    }

    public static class RideBenefit {
        @SerializedName("type")
        public String type;
        @SerializedName("value")
        public float value;
        @SerializedName("value_type")
        public String valueType;
        @SerializedName("max_cap")
        public float maxCap;
        /**
         * Unlike the snake_case keys around it, this JSON key is camelCase. Renaming the string
         * stops the value from being parsed.
         */
        @SerializedName("skipDestination")
        public boolean skipDestination;

        /**
         * This is the only constructor, so Gson creates RideBenefit without calling it. When code
         * calls it, skipDestination is unboxed into a primitive, so passing null throws
         * NullPointerException.
         */
        public RideBenefit(String type, float value, String valueType, float maxCap, Boolean skipDestination) {
            this.type = type;
            this.value = value;
            this.valueType = valueType;
            this.maxCap = maxCap;
            this.skipDestination = skipDestination;
        }
    }
}
