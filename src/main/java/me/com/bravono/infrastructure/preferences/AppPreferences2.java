package me.com.bravono.infrastructure.preferences;

import android.content.Context;

import app.startup.AppState;

/**
 * The first version's static preferences, over PreferenceStore like AppPreferences: the push
 * token and its sync flags.
 */
public class AppPreferences2 {

    private static final String PUSH_TOKEN_KEY = "PREFS_PUSH_TOKEN";
    private static final String PUSH_TOKEN_SYNCED_KEY = "PREFS_PUSH_TOKEN_SYNCED";
    private static final String PUSH_TOKEN_REFRESHED_AT_KEY = "PREFS_PUSH_TOKEN_REFRESHED_AT";

    private static final String REMEMBER_PIN_DISABLED_KEY = "PREFS_REMEMBER_PIN_DISABLED";
    private static final String ORDER_FLAG_KEY = "PREFS_ORDER_FLAG_";
    private static final String TRAVELLED_DISTANCE_KEY = "PREFS_TRAVELLED_DISTANCE";
    private static final String RIDE_REQUEST_TIME_KEY = "PREFS_RIDE_REQUEST_TIME_";
    private static final String CANCELLED_RIDE_ID_KEY = "PREFS_CANCELLED_RIDE_ID";
    private static final String PENDING_RATING_MOTIVE_KEY = "PREFS_PENDING_RATING_MOTIVE";
    private static final String PENDING_RATING_TIME_KEY = "PREFS_PENDING_RATING_TIME";
    private static final String RATE_APP_FLAG_KEY = "PREFS_RATE_APP_FLAG";
    private static final String RIDE_STATUS_CODE_KEY = "PREFS_RIDE_STATUS_CODE";
    private static final String LAST_LATITUDE_KEY = "PREFS_LAST_LATITUDE";
    private static final String LAST_LONGITUDE_KEY = "PREFS_LAST_LONGITUDE";
    private static final String RIDE_DISTANCE_KEY = "PREFS_RIDE_DISTANCE";
    private static final String TRIP_TIME_KEY = "PREFS_TRIP_TIME_";
    private static final String CUSTOMER_ID_KEY = "PREFS_CUSTOMER_ID";
    private static final String AREA_LOOKUP_SETTING_KEY = "PREFS_AREA_LOOKUP_SETTING";

    private AppPreferences2() {
    }

    /** Stored, and handed to AppState, whose requests send it. */
    public static void setPushToken(String token) {
        PreferenceStore.saveValue(PUSH_TOKEN_KEY, token);
        AppState.INSTANCE.setPushToken(token);
    }

    /** The stored token has not been sent to the backend yet. */
    public static void resetPushTokenSync() {
        PreferenceStore.saveValue(PUSH_TOKEN_SYNCED_KEY, false);
    }

    /** Set when the rider asked not to be reminded of the PIN again. */
    public static boolean isRememberPinDisabled() {
        return PreferenceStore.INSTANCE.getValueOrDefault(REMEMBER_PIN_DISABLED_KEY, Boolean.FALSE).booleanValue();
    }

    /** When set, the map screen looks up the pin's area by geohash instead of its address. */
    public static String getAreaLookupSetting() {
        return PreferenceStore.INSTANCE.getValueOrDefault(AREA_LOOKUP_SETTING_KEY, (String) null);
    }

    public static void setRememberPinDisabled(boolean disabled) {
        PreferenceStore.saveValue(REMEMBER_PIN_DISABLED_KEY, disabled);
    }

    public static void markPushTokenRefreshed() {
        PreferenceStore.saveValue(PUSH_TOKEN_REFRESHED_AT_KEY, System.currentTimeMillis());
    }

    /** A one-time mark of an order (e.g. "Bids_Placed"), kept per order id. */
    public static boolean hasOrderFlag(String orderId, String flag) {
        return PreferenceStore.INSTANCE.getValueOrDefault(ORDER_FLAG_KEY + orderId + "_" + flag, Boolean.FALSE).booleanValue();
    }

    public static void setOrderFlag(String orderId, String flag) {
        PreferenceStore.saveValue(ORDER_FLAG_KEY + orderId + "_" + flag, true);
    }

    /** Opens the store on the application context. */
    public static void initialize(Context context) {
        PreferenceStore.INSTANCE.initialize(context);
    }

    /** Hands the stored push token to AppState, whose requests send it. */
    public static void load() {
        AppState.INSTANCE.setPushToken(PreferenceStore.INSTANCE.getValueOrDefault(PUSH_TOKEN_KEY, (String) null));
    }

    /** The stored area as JSON, empty when no area is stored. */
    public static String getAreaConfig() {
        return PreferenceStore.INSTANCE.getValueOrDefault("PREFS_AREA_KEY", "");
    }

    /** Forgets the stored area, so that the next area comes from a new lookup. */
    public static void clearLocation() {
        PreferenceStore.INSTANCE.removeKey("PREFS_AREA_KEY");
    }

    public static void clearSession() {
        new SessionPreferences().clearPreferences();
    }

    /** Metres the taxi has covered towards the pickup, read by the cancellation fine check. */
    public static float getTravelledDistance() {
        return PreferenceStore.INSTANCE.getValueOrDefault(TRAVELLED_DISTANCE_KEY, 0f).floatValue();
    }

    public static void setTravelledDistance(float distance) {
        PreferenceStore.saveValue(TRAVELLED_DISTANCE_KEY, distance);
    }

    /** When the ride was requested, in server seconds; 0 when none is stored. */
    public static long getRideRequestTime(String rideId) {
        return PreferenceStore.INSTANCE.getValueOrDefault(RIDE_REQUEST_TIME_KEY + rideId, 0L).longValue();
    }

    /** The last ride the rider cancelled. */
    public static void setCancelledRideId(String rideId) {
        PreferenceStore.saveValue(CANCELLED_RIDE_ID_KEY, rideId);
    }

    /** Why a finished ride waits for the rider's rating; empty when none waits. */
    public static String getPendingRatingMotive() {
        return PreferenceStore.INSTANCE.getValueOrDefault(PENDING_RATING_MOTIVE_KEY, "");
    }

    /** When the pending rating was stored, in milliseconds; 0 when none is stored. */
    public static long getPendingRatingTimestamp() {
        return PreferenceStore.INSTANCE.getValueOrDefault(PENDING_RATING_TIME_KEY, 0L).longValue();
    }

    public static void clearPendingRating() {
        PreferenceStore.INSTANCE.removeKey(PENDING_RATING_MOTIVE_KEY);
        PreferenceStore.INSTANCE.removeKey(PENDING_RATING_TIME_KEY);
    }

    /** Whether the rider was asked to rate the app; def when never stored. */
    public static boolean getRateAppFlag(boolean def) {
        return PreferenceStore.INSTANCE.getValueOrDefault(RATE_APP_FLAG_KEY, def).booleanValue();
    }

    public static void setRateAppFlag(boolean flag) {
        PreferenceStore.saveValue(RATE_APP_FLAG_KEY, flag);
    }

    /** The status code of the ride in progress; -1 when none is stored. */
    public static int getRideStatusCode() {
        return PreferenceStore.INSTANCE.getValueOrDefault(RIDE_STATUS_CODE_KEY, -1).intValue();
    }

    public static void clearRideState() {
        PreferenceStore.INSTANCE.removeKey(RIDE_STATUS_CODE_KEY);
    }

    /** The last position the ride screen showed the car at. */
    public static void saveLastLocation(com.google.android.gms.maps.model.LatLng latLng) {
        PreferenceStore.saveValue(LAST_LATITUDE_KEY, (float) latLng.latitude);
        PreferenceStore.saveValue(LAST_LONGITUDE_KEY, (float) latLng.longitude);
    }

    /** Metres travelled in the ride in progress. */
    public static void setRideDistance(int distance) {
        PreferenceStore.saveValue(RIDE_DISTANCE_KEY, distance);
    }

    /** Milliseconds of the trip in progress, kept per customer id. */
    public static void saveTripTime(String customerId, long millis) {
        PreferenceStore.saveValue(TRIP_TIME_KEY + customerId, millis);
    }

    public static long getTripTime(String customerId) {
        return PreferenceStore.INSTANCE.getValueOrDefault(TRIP_TIME_KEY + customerId, 0L).longValue();
    }

    public static void saveCustomerId(String customerId) {
        PreferenceStore.saveValue(CUSTOMER_ID_KEY, customerId);
    }
}
