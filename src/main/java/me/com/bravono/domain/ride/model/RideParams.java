/*
 * Collects the form parameters of a ride request into a flat String-keyed map under fixed key
 * names such as "address[city]" or "estimated_fare[route_coordinates]". RideRequest2.toParams
 * creates a Builder, calls its setters and put methods, and takes the result from toMap. Most
 * setters store the value they are given. putEstimatedFare instead reads the ride held by
 * RideRequestHolder, and putBelnefen reads the current area from AreaManager and the customer from
 * CustomerRepositoryImpl. Landmarks are turned into RideLandmarkParam objects and stored as one
 * JSON string.
 */
package me.com.bravono.domain.ride.model;

import app.ride.request.RideRequestHolder;
import app.velverel.RideHailingRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import me.com.bravono.domain.managers.AreaManager;
import me.com.bravono.infrastructure.repository.CustomerRepositoryImpl;
import me.com.bravono.infrastructure.service.utils.core.GsonUtils;
import me.com.bravono.models.Customer;
import me.com.bravono.v3.landmark.data.model.LandmarkParam;
import me.com.bravono.v3.landmark.data.model.RideLandmarkParam;

public final class RideParams {
    /**
     * Keys are sent exactly as written; bracketed names such as "address[city]" and dotted ones
     * such as "address.line_one" are plain map keys here, and nothing in this class nests them.
     */
    private static final String VOUCHER_CODE = "voucher_code";
    private static final String DESTINATION_STREET = "destination_street";
    private static final String DESTINATION_LAT = "destination_lat";
    private static final String DESTINATION_LNG = "destination_lng";
    private static final String SERVICE = "service";
    private static final String DISCOUNT = "discount";
    private static final String ADDRESS_CITY = "address[city]";
    private static final String ADDRESS_COUNTRY = "address[country]";
    private static final String ADDRESS_NEIGHBORHOOD = "address[neighborhood]";
    private static final String ADDRESS_LINE_ONE = "address.line_one";
    private static final String ADDRESS_LINE_TWO = "address.line_two";
    private static final String DESTINATION_LINE_ONE = "destination_lineOne";
    private static final String DESTINATION_LINE_TWO = "destination_lineTwo";
    private static final String ADDRESS_NUMBER = "address[number]";
    private static final String ADDRESS_REFERENCE = "address[reference]";
    private static final String ADDRESS_STREET = "address[street]";
    private static final String GEOHASH = "geohash";
    private static final String PASSENGER_HAS_WEB_SOCKET = "is_passenger_has_web_socket";
    private static final String ADDRESS_VERIFIED = "address_verified";
    private static final String ESTIMATED_TRAVEL_TIME = "estimated_fare[estimated_travel_time]";
    private static final String ESTIMATED_AMOUNT = "estimated_fare[estimated_amount]";
    private static final String ESTIMATED_TRAVEL_DISTANCE = "estimated_fare[estimated_travel_distance]";
    private static final String VAT_AMOUNT = "estimated_fare[vat_amount]";
    private static final String SURCHARGE = "estimated_fare[surcharge]";
    private static final String MANEUVER = "estimated_fare[maneuver]";
    private static final String ROUTE_COORDINATES = "estimated_fare[route_coordinates]";
    public static final String GCM_ID = "gcm_id";
    private static final String DEFAULT_PAYMENT_METHOD = "default_payment_method";
    public static final String LANGUAGE = "language";

    private static final String LANDMARK = "landmark";
    public static final String CUSTOMER_EMAIL = "customer[email]";
    private static final String PICKUP_LANDMARK_ID = "pickup_landmark_id";
    public static final String ADVERTISING_ID = "advertising_id";
    private static final String DROPOFF_LANDMARK_ID = "dropoff_landmark_id";

    public static final String LOCATION = "location";
    private static final String BELNEFEN_EARN_ACCOUNT_NUMBER = "belnefen[earn_account_number]";
    public static final String RADIUS = "radius";
    private static final String BELNEFEN_ENABLED = "belnefen[enabled]";
    public static final String TYPE = "type";
    private static final String BELNEFEN_ESTIMATED_POINTS = "belnefen[estimated_points]";
    public static final String KEYWORD = "keyword";
    public static final String FARE_ID = "fare_id";
    public static final String KEY = "key";

    private static final String PICKUP_ADDRESS_SOURCE = "pickup_address_source";
    public static final String PAGETOKEN = "pagetoken";
    private static final String DESTINATION_ADDRESS_SOURCE = "destination_address_source";
    public static final String RANKBY = "rankby";
    private static final String RIDE_FEATURE = "ride_feature";
    public static final String RE_OFFER_ENABLED = "re_offer_enabled";

    private static final String WAIT_TIME = "wait_time";
    private static final String DRIVER_ID = "driver_id";
    private static final String SURGE_MULTIPLIER = "surge_multiplier";
    private static final String USE_WALLET = "use_wallet";
    private static final String IS_SYBELIA = "is_sybelia";
    private static final String SYBELIA_PLACE_ID = "sybelia_place_id";
    private static final String PAYMENT_METHOD = "payment_method";
    private static final String TIP = "tip";
    private static final String CARD_ID = "card_id";
    private static final String IS_ONE_TAP = "is_one_tap";
    private static final String FARE_ESTIMATE = "fare_estimate";
    private static final String MAX_FARE = "max_fare";
    private static final String MIN_FARE = "min_fare";
    private static final String PROMOTION_ID = "promotion_id";
    private static final String COMPANY_PARAMS = "company_params";

    /**
     * Each put overwrites any earlier value under the same key. Setters without a null check store
     * null as a value, so the key is present and maps to null rather than being absent.
     */
    public static final class Builder {

        /**
         * Values are of mixed types: most are Strings, with numbers turned into text by
         * String.valueOf, but the surge multiplier is a boxed Double and the sybelia, wallet,
         * wait-time and web-socket flags are boxed Booleans.
         */
        private final Map<String, Object> params;

        public Builder() {
            this.params = new HashMap<>();
        }

        /**
         * Chooses the address text for one landmark. A locationUsedAt of exactly "pickup"
         * (case-sensitive) gives the pickup landmark name. Any other value compares the
         * destination landmark name with the landmark name through Objects.equals, so two nulls
         * also count as a match. A match returns the destination landmark address; otherwise the
         * destination landmark name is returned. For example, "dropoff" with both names "Mall"
         * gives the destination address, while "Mall" against "Park" gives "Mall". Null names fall
         * back to the empty start value, but the address returned on a match may still be null.
         */
        private String resolveLandmarkAddress(LandmarkParam param) {
            String address = "";
            if ("pickup".equals(param.getLocationUsedAt())) {
                address = (param.getPickupLandmarkName() != null) ? param.getPickupLandmarkName() : address;
            } else {
                if (Objects.equals(param.getDestinationLandmarkName(), param.getLandmarkName())) {
                    address = param.getDestinationLandMarkAddress();
                } else {
                    address = (param.getDestinationLandmarkName() != null) ? param.getDestinationLandmarkName() : address;
                }
            }
            return address;
        }

        /**
         * Converts one LandmarkParam for the JSON list. The name and address become empty text
         * when null, so the serialized entry never holds null for them; id, location and category
         * id pass through as they are.
         */
        private RideLandmarkParam toRideLandmark(LandmarkParam param) {
            String address = resolveLandmarkAddress(param);
            String landmarkName = param.getLandmarkName();
            landmarkName = landmarkName != null ? landmarkName : "";
            address = address != null ? address : "";
            return new RideLandmarkParam(
                    param.getLandmarkId(),
                    param.getLocationUsedAt(),
                    param.getLandmarkCategoryId(),
                    landmarkName,
                    address
            );
        }

        public Builder setSurgeMultiplier(double surgeMultiplier) {
            this.params.put(SURGE_MULTIPLIER, surgeMultiplier);
            return this;
        }

        /**
         * A tip of 5 is stored as the text "5.0".
         */
        public Builder setTip(double tip) {
            this.params.put(TIP, String.valueOf(tip));
            return this;
        }

        public Builder setSybelia(boolean isSybelia) {
            this.params.put(IS_SYBELIA, isSybelia);
            return this;
        }

        public Builder setUseWallet(boolean useWallet) {
            this.params.put(USE_WALLET, useWallet);
            return this;
        }

        public Builder setVoucherCode(String code) {
            this.params.put(VOUCHER_CODE, code);
            return this;
        }

        public Builder setWaitTime(boolean waitTime) {
            this.params.put(WAIT_TIME, waitTime);
            return this;
        }

        /**
         * A null source is skipped, so the key is absent instead of mapping to null.
         */
        public Builder setDestinationAddressSource(String destinationAddressSource) {
            if (destinationAddressSource != null) {
                this.params.put(DESTINATION_ADDRESS_SOURCE, destinationAddressSource);
            }
            return this;
        }

        public Builder setDropoffLandmarkId(String dropoffLandmarkId) {
            this.params.put(DROPOFF_LANDMARK_ID, dropoffLandmarkId);
            return this;
        }

        /**
         * Fills the estimated_fare entries from the ride held by RideRequestHolder, not from the
         * RideRequest2 driving this builder, so getRideRequest must return a non-null ride. Time
         * and distance are added only when present and above zero; a travel time of 0 leaves its
         * key absent.
         */
        public Builder putEstimatedFare() {
            RideHailingRequest rideRequest = RideRequestHolder.getRideRequest();
            if (rideRequest.getTravelTime() != null && rideRequest.getTravelTime() > 0) {
                params.put(ESTIMATED_TRAVEL_TIME, String.valueOf(rideRequest.getTravelTime()));
            }
            if (rideRequest.getTravelDistance() != null && rideRequest.getTravelDistance() > 0) {
                params.put(ESTIMATED_TRAVEL_DISTANCE, String.valueOf(rideRequest.getTravelDistance()));
            }
            // Amount, surcharge and VAT are added together whenever a fare estimate exists.
            // Maneuvers and route are added as Gson JSON only when their lists are non-empty.
            if (rideRequest.getServiceFilter() != null && rideRequest.getServiceFilter().fareEstimate != null) {
                me.com.bravono.models.FareEstimate fareEstimate = rideRequest.getServiceFilter().fareEstimate;
                params.put(ESTIMATED_AMOUNT, String.valueOf(fareEstimate.fareValue));
                params.put(SURCHARGE, String.valueOf(fareEstimate.surcharge));
                params.put(VAT_AMOUNT, String.valueOf(fareEstimate.vatAmount));
                List<RouteV2> maneuvers = fareEstimate.maneuvers;
                if (maneuvers != null && maneuvers.size() > 0) {
                    String json = GsonUtils.toJson(fareEstimate.maneuvers);
                    params.put(MANEUVER, json);
                }
                List<Position> route = fareEstimate.route;
                if (route != null && route.size() > 0) {
                    String json = GsonUtils.toJson(fareEstimate.route);
                    params.put(ROUTE_COORDINATES, json);
                }
            }
            return this;
        }

        public Builder setFareId(String fareId) {
            this.params.put(FARE_ID, fareId);
            return this;
        }

        /**
         * Returns void, so it cannot be chained like the other setters. Each landmark is converted
         * in list order, and the whole list is stored as one JSON string under "landmark". A null
         * list throws NullPointerException when streamed.
         */
        public void setLandmarks(List<LandmarkParam> selectedLandmarks) {
            List<RideLandmarkParam> converted = selectedLandmarks.stream()
                    .map(this::toRideLandmark)
                    .collect(Collectors.toList());
            this.params.put(LANDMARK, RideLandmarkParam.toJsonString(converted));
        }

        /**
         * Needs a current area with a non-null country and belnefen config, and a non-null
         * customer; otherwise it throws NullPointerException. The three belnefen entries are added
         * only when the country code is "SA", earning is enabled and the customer has a pending
         * payment. In every other case the map is left unchanged.
         */
        public Builder putBelnefen() {
            String country = AreaManager.getInstance().getCurrentArea().country.getCode();
            boolean pointsEarningEnabled = AreaManager.getInstance().getCurrentArea().belnefenConfig.getEnableEarn();
            Customer customer = CustomerRepositoryImpl.getInstance().getCustomer();
            if (country.equals("SA") && pointsEarningEnabled && customer.hasPendingPayment) {
                this.params.put(BELNEFEN_EARN_ACCOUNT_NUMBER, customer.verificationCode);
                this.params.put(BELNEFEN_ENABLED, customer.hasPendingPayment);
                this.params.put(BELNEFEN_ESTIMATED_POINTS, customer.paymentToken);
            }
            return this;
        }

        /**
         * Skips null in the same way as setDestinationAddressSource.
         */
        public Builder setPickupAddressSource(String pickupAddressSource) {
            if (pickupAddressSource != null) {
                this.params.put(PICKUP_ADDRESS_SOURCE, pickupAddressSource);
            }
            return this;
        }

        /**
         * Unlike the address sources, a null id is stored as a null value.
         */
        public Builder setPickupLandmarkId(String pickupLandmarkId) {
            this.params.put(PICKUP_LANDMARK_ID, pickupLandmarkId);
            return this;
        }

        public Builder setPickupTime(String pickupTime) {
            this.params.put("pickup_time", pickupTime);
            return this;
        }

        public Builder setSybeliaPlaceId(String sybeliaPlaceId) {
            this.params.put(SYBELIA_PLACE_ID, sybeliaPlaceId);
            return this;
        }


        /**
         * A null feature leaves the key absent.
         */
        public Builder setRideFeature(String rideFeature) {
            if (rideFeature != null) {
                this.params.put(RIDE_FEATURE, rideFeature);
            }
            return this;
        }

        /**
         * Returns the live map rather than a copy, so builder calls made afterwards change a map
         * already handed out.
         */
        public Map<String, Object> toMap() {
            return params;
        }

        public Builder setCardId(String cardId) {
            this.params.put(CARD_ID, cardId);
            return this;
        }

        public Builder setDefaultPaymentMethod(String defaultPaymentMethod) {
            this.params.put(DEFAULT_PAYMENT_METHOD, defaultPaymentMethod);
            return this;
        }

        /**
         * Street and both lines are stored even when null. The position must be non-null. Its
         * latitude and longitude are added as text only when hasValidCoordinates holds; otherwise
         * the destination has no coordinate keys.
         */
        public Builder putDestination(String street, Position position, String lineOne, String lineTwo) {
            this.params.put(DESTINATION_STREET, street);
            this.params.put(DESTINATION_LINE_ONE, lineOne);
            this.params.put(DESTINATION_LINE_TWO, lineTwo);
            if (position.hasValidCoordinates()) {
                this.params.put(DESTINATION_LAT, String.valueOf(position.getLatitude()));
                this.params.put(DESTINATION_LNG, String.valueOf(position.getLongitude()));
            }
            return this;
        }

        public Builder setDiscount(String discount) {
            this.params.put(DISCOUNT, discount);
            return this;
        }

        public Builder setDriverId(String driverId) {
            this.params.put(DRIVER_ID, driverId);
            return this;
        }

        /**
         * Arguments run estimate, minimum, maximum, and each is stored as text, so 12.5 becomes
         * "12.5".
         */
        public Builder putFareRange(double fareEstimate, double minFare, double maxFare) {
            this.params.put(FARE_ESTIMATE, String.valueOf(fareEstimate));
            this.params.put(MAX_FARE, String.valueOf(maxFare));
            this.params.put(MIN_FARE, String.valueOf(minFare));
            return this;
        }

        /**
         * A null flag is stored as a null value under the key.
         */
        public Builder setPassengerHasWebSocket(Boolean passengerHasWebSocket) {
            this.params.put(PASSENGER_HAS_WEB_SOCKET, passengerHasWebSocket);
            return this;
        }

        public Builder setPaymentMethod(String paymentMethod) {
            this.params.put(PAYMENT_METHOD, paymentMethod);
            return this;
        }

        /**
         * Writes the pickup address keys. The position must be non-null because its geohash is
         * read, and the verified flag is stored as "1" or "0" rather than as a Boolean.
         */
        public Builder putAddress(String street, String number, String city, String country,
                                  String reference, String neighborhood, Position position, boolean addressVerified,
                                  String lineOne, String lineTwo) {
            this.params.put(ADDRESS_STREET, street);
            this.params.put(ADDRESS_NUMBER, number);
            this.params.put(ADDRESS_CITY, city);
            this.params.put(ADDRESS_COUNTRY, country);
            this.params.put(ADDRESS_REFERENCE, reference);
            this.params.put(ADDRESS_NEIGHBORHOOD, neighborhood);
            this.params.put(GEOHASH, position.getGeohash());
            this.params.put(ADDRESS_VERIFIED, addressVerified ? "1" : "0");
            this.params.put(ADDRESS_LINE_ONE, lineOne);
            this.params.put(ADDRESS_LINE_TWO, lineTwo);
            return this;
        }

        public Builder setPromotionId(String promotionId) {
            this.params.put(PROMOTION_ID, promotionId);
            return this;
        }

        public Builder setService(String service) {
            this.params.put(SERVICE, service);
            return this;
        }
    }
}
