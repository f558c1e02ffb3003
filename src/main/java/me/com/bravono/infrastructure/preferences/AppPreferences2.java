package me.com.bravono.infrastructure.preferences;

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
}
