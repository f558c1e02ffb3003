/*
 * Holds, as plain public fields, the JSON that Gson maps from a response listing service filters,
 * one-tap filters, a default filter name, two-language top text, test names and nearby cars. Each
 * nested class mirrors one JSON object through its SerializedName keys. There is no logic, so a
 * key the payload omits leaves its field at the Java default or at the field's initializer.
 * ServiceFilter.benefit reuses the RideBenefit type declared in RideEstimateResponse instead of
 * declaring its own.
 */
package me.com.bravono.infrastructure.network.response.driver;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import me.com.bravono.infrastructure.network.response.ride.RideEstimateResponse;

public class ServiceFiltersResponse {
    @SerializedName("service_filters")
    public List<ServiceFilter> serviceFilters;
    @SerializedName("one_tap_filters")
    public List<ServiceFilter> oneTapFilters;
    @SerializedName("service_filter_default")
    public String serviceFilterDefault;
    @SerializedName("confirmation_top_text")
    public LocalizedText confirmationTopText;
    @SerializedName("ab_tests")
    public List<String> abTests;
    /**
     * Each nearby car carries its own ordered list of positions. Its filters are plain strings,
     * not ServiceFilter objects.
     */
    @SerializedName("cars_around")
    public List<CarAround> carsAround;

    public static class LocalizedText {
        @SerializedName("en")
        public String en;
        @SerializedName("ar")
        public String ar;
    }

    public static class CarAround {
        @SerializedName("driver_id")
        public String driverId;
        /**
         * Keeps the order of the JSON array; nothing here sorts it.
         */
        @SerializedName("positions")
        public List<DriverPosition> positions;
        @SerializedName("service_filters")
        public List<String> serviceFilters;
    }

    public static class DriverPosition {
        @SerializedName("bearing")
        public int bearing;
        @SerializedName("location")
        public LatLng location;
        @SerializedName("speed")
        public float speed;
    }

    /**
     * Has the same two keys as AddressLocation but is a separate type. DriverPosition uses this
     * one and AddressInfo uses the other, so changing one leaves the other untouched.
     */
    public static class LatLng {
        @SerializedName("lat")
        public double lat;
        @SerializedName("lng")
        public double lng;
    }

    public static class AddressLocation {
        @SerializedName("lat")
        public double lat;
        @SerializedName("lng")
        public double lng;
    }

    public static class ServiceFilter {
        @SerializedName("disabled_warn")
        public String disabledWarn;
        @SerializedName("description")
        public String description;
        @SerializedName("eta")
        public String eta;
        @SerializedName("loc_engine_eta")
        public String locEngineEta;
        @SerializedName("icon")
        public String icon;
        @SerializedName("icon_selector")
        public String iconSelector;
        /**
         * ServiceFilter has only the implicit no-arg constructor, which Gson runs, so this
         * initializer applies. A filter whose JSON lacks "enabled" stays true, and only an
         * explicit false turns it off.
         */
        @SerializedName("enabled")
        public boolean enabled = true;
        @SerializedName("discount")
        public String discount;
        @SerializedName("easy_share")
        public boolean easyShare;
        @SerializedName("destination_required")
        public boolean destinationRequired;
        @SerializedName("illustrative_cost")
        public String illustrativeCost;
        @SerializedName("promotion_id")
        public String promotionId;
        /**
         * An absent key leaves this at 0.0, since there is no initializer.
         */
        @SerializedName("surge_multiplier")
        public double surgeMultiplier;
        @SerializedName("pickup")
        public AddressInfo pickup;
        @SerializedName("destination")
        public AddressInfo destination;
        @SerializedName("extra_filters")
        public List<FilterOption> extraFilters;
        /**
         * RideBenefit has no no-arg constructor, so Gson builds it without running one, and its
         * fields come straight from the JSON.
         */
        @SerializedName("benefit")
        public RideEstimateResponse.RideBenefit benefit;
        @SerializedName("param")
        public String param;
        /**
         * Boxed, so an absent key leaves null, which is distinct from an explicit false. Unboxing
         * it without a null check throws NullPointerException.
         */
        @SerializedName("is_order")
        public Boolean isOrder;
        @SerializedName("warning")
        public String warning;
        @SerializedName("dynamic_service_status")
        public String dynamicServiceStatus;
        @SerializedName("payment_methods")
        public List<PaymentMethod> paymentMethods;
        @SerializedName("fulfillment_type")
        public List<String> fulfillmentType;
    }

    /**
     * Every field is a string except the nested AddressLocation. Any key absent from the payload
     * stays null.
     */
    public static class AddressInfo {
        @SerializedName("name")
        public String name;
        @SerializedName("location")
        public AddressLocation location;
        @SerializedName("geohash")
        public String geohash;
        @SerializedName("address")
        public String address;
        @SerializedName("number")
        public String number;
        @SerializedName("reference")
        public String reference;
        @SerializedName("neighborhood")
        public String neighborhood;
        @SerializedName("city")
        public String city;
    }

    public static class FilterOption {
        @SerializedName("name")
        public String name;
        @SerializedName("txt")
        public String txt;
        @SerializedName("param")
        public String param;
        /**
         * Defaults to false when the key is absent, because there is no initializer.
         */
        @SerializedName("selected")
        public boolean selected;
    }

    public static class PaymentMethod {
        @SerializedName("method")
        public String method;
        @SerializedName("translation")
        public String translation;
    }
}
