/*
 * Keeps app settings in PreferenceStore under fixed string keys, exposed as static getters,
 * setters and clear methods. Simple values are stored directly. Objects are stored as Gson JSON
 * strings and read back through GsonUtils. Several keys are built by adding a ride id or squad id
 * to a prefix, so the setter, getter and clear method for such a value must use the same prefix.
 * Readers handle failure in different ways: some turn a blank value or a parse failure into null,
 * an empty list or a default object, and others pass whatever GsonUtils does straight to the
 * caller. Base URL getters fall back to a built-in default unless the stored value passes a web
 * URL check.
 */
package me.com.bravono.infrastructure.preferences;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.com.bravono.domain.ride.model.Address;
import me.com.bravono.infrastructure.firebase.remoteconfig.AppSquadEnvironment;
import me.com.bravono.infrastructure.network.response.customer.LoginResponse;
import me.com.bravono.infrastructure.service.utils.core.GsonUtils;
import me.com.bravono.infrastructure.service.utils.core.StringUtils;
import me.com.bravono.models.Area;
import me.com.bravono.models.CancellationFineConfig;
import me.com.bravono.models.ChatHistory;
import me.com.bravono.models.CreditCardTopUpConfigModel;
import me.com.bravono.models.RideRequest;
import me.com.bravono.models.RecentChat;
import me.com.bravono.tenants.common.data.model.Tenant;
import me.com.bravono.utils.extensions.ContextExtensions;
import me.com.bravono.v2.common.utils.TextUtils2;

public class AppPreferences {

    /**
     * Read and written by the tenant timestamp accessors, and removed together with the tenant
     * list by clearTenantCache.
     */
    private static final String LAST_TENANT_FETCH_TIMESTAMP_KEY = "pref_last_tenant_fetch_timestamp";
    /**
     * Holds the JSON tenant list used by getTenants and setTenants, and is also removed by
     * clearTenantCache and clearTenantServices.
     */
    private static final String TENANT_SERVICES_KEY = "pref_tenant_services";

    /**
     * Private so the class is used only through its static methods.
     */
    private AppPreferences() {
    }

    /**
     * A blank stored value returns null without parsing. Any exception thrown while parsing is
     * reported to Crashlytics and turned into null, but the bad value stays stored, so the next
     * call fails and reports again.
     */
    public static Area getArea() {
        String json = PreferenceStore.INSTANCE.getValueOrDefault("PREFS_AREA_KEY", "");
        if (StringUtils.isBlank(json)) return null;
        try {
            return GsonUtils.fromJsonClass(json, Area.class);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            return null;
        }
    }

    public static void setLastPaymentCcId(String lastPaymentCcId) {
        PreferenceStore.saveValue("PREF_LAST_PAYMENT_CC_ID", lastPaymentCcId);
    }

    public static String getLastPaymentHyperCcId() {
        return PreferenceStore.INSTANCE.getValueOrDefault("PREF_LAST_PAYMENT_HYPER_CC_ID", "");
    }

    public static void setArea(Area area) {
        PreferenceStore.saveValue("PREFS_AREA_KEY", GsonUtils.toJson(area));
    }

    public static String getLastReceipt() {
        return PreferenceStore.INSTANCE.getValueOrDefault("PREF_LAST_RECEIPT", "");
    }

    public static void setLastPaymentHyperCcId(String lastPaymentHyperCcId) {
        PreferenceStore.saveValue("PREF_LAST_PAYMENT_HYPER_CC_ID", lastPaymentHyperCcId);
    }

    public static long getLastReceiptTime() {
        // Returns 0 until setLastReceiptTimeNow has stored a time, which is
        // System.currentTimeMillis() in epoch milliseconds.
        return PreferenceStore.INSTANCE.getValueOrDefault("PREF_LAST_RECEIPT_TIME", 0L).longValue();
    }

    public static void setLastReceipt(String receipt) {
        PreferenceStore.saveValue("PREF_LAST_RECEIPT", receipt);
    }

    /**
     * If the stored value is null or fails TextUtils2.isValidWebUrl, the hard-coded default is
     * returned as is. Only a value that passes the check goes through
     * ContextExtensions.normalizeUrl.
     */
    public static String getMtlsBaseUrl() {
        String baseUrl = PreferenceStore.INSTANCE.getValueOrDefault("MTLS_BASE_URL", "https://attest.service.example");
        if (baseUrl == null || !TextUtils2.isValidWebUrl(baseUrl)) {
            return "https://attest.service.example";
        }
        return ContextExtensions.normalizeUrl(baseUrl);
    }

    public static void setLastReceiptTimeNow() {
        PreferenceStore.saveValue("PREF_LAST_RECEIPT_TIME", System.currentTimeMillis());
    }

    public static void setMtlsBaseUrl(String baseUrl) {
        PreferenceStore.saveValue("MTLS_BASE_URL", baseUrl);
    }

    /**
     * Only JsonSyntaxException is caught. In that case the stored history is removed, so the next
     * call sees a blank value and returns null without parsing again. Any other exception reaches
     * the caller.
     */
    public static ChatHistory getMessageHistory() {
        String json = PreferenceStore.INSTANCE.getValueOrDefault("PREFS_MESSAGE_HISTORY", "");
        if (StringUtils.isBlank(json)) return null;
        try {
            return GsonUtils.fromJsonClass(json, ChatHistory.class);
        } catch (JsonSyntaxException e) {
            clearMessageHistory();
            return null;
        }
    }

    public static void setLastReceiptVisible(boolean visible) {
        PreferenceStore.saveValue("PREF_LAST_RECEIPT_VISIBLE", visible);
    }

    /**
     * The key is squadId followed by "_driver_list". For squad "7" that is "7_driver_list", and a
     * null squadId gives "null_driver_list" through Java string concatenation. setDriverList and
     * clearDriverList build the same key.
     */
    public static boolean isDriverList(String squadId) {
        return PreferenceStore.INSTANCE.getValueOrDefault(squadId + "_driver_list", Boolean.FALSE).booleanValue();
    }

    public static void setDriverList(String squadId, boolean isDriverList) {
        PreferenceStore.saveValue(squadId + "_driver_list", isDriverList);
    }

    public static String getLocusAreaCode() {
        return PreferenceStore.INSTANCE.getValueOrDefault("PREF_EASY_LOCUS_AREA_CODE", "");
    }

    public static void setMessageHistory(ChatHistory messageHistory) {
        PreferenceStore.saveValue("PREFS_MESSAGE_HISTORY", GsonUtils.toJson(messageHistory));
    }

    public static String getLocusToken() {
        return PreferenceStore.INSTANCE.getValueOrDefault("PREF_EASY_LOCUS_TOKEN", "");
    }

    public static void setLocusAreaCode(String areaCode) {
        PreferenceStore.saveValue("PREF_EASY_LOCUS_AREA_CODE", areaCode);
    }

    /**
     * The default here is null, not the empty string most string getters here use, so callers must
     * check for null.
     */
    public static String getRefreshToken() {
        return PreferenceStore.INSTANCE.getValueOrDefault("PREFS_REFRESH_TOKEN", null);
    }

    public static void setLocusToken(String locusToken) {
        PreferenceStore.saveValue("PREF_EASY_LOCUS_TOKEN", locusToken);
    }

    public static String getRegistrationId() {
        return PreferenceStore.INSTANCE.getValueOrDefault("PREFS_REGISTRATION_ID", "");
    }

    public static void setRefreshToken(String refreshToken) {
        // Goes through commitValue instead of saveValue, like setAuthToken and
        // setAdmobLastRequest.
        PreferenceStore.commitValue("PREFS_REFRESH_TOKEN", refreshToken);
    }

    /**
     * Reads any long key with a default of 0. setLongPref writes it and clearPref removes it.
     */
    public static long getLongPref(String key) {
        return PreferenceStore.INSTANCE.getValueOrDefault(key, 0L).longValue();
    }

    public static void setRegistrationId(String registrationId) {
        PreferenceStore.saveValue("PREFS_REGISTRATION_ID", registrationId);
    }

    /**
     * There is no blank check or catch. When nothing is stored, the empty string is passed to
     * GsonUtils.fromJsonClass, and whatever it returns or throws goes to the caller.
     */
    public static RideRequest getRideRequest() {
        String json = PreferenceStore.INSTANCE.getValueOrDefault("PREFS_RIDE_REQUEST", "");
        return GsonUtils.fromJsonClass(json, RideRequest.class);
    }

    public static void setLongPref(String key, long value) {
        PreferenceStore.saveValue(key, value);
    }

    public static void setRideRequest(RideRequest rideRequest) {
        PreferenceStore.saveValue("PREFS_RIDE_REQUEST", GsonUtils.toJson(rideRequest));
    }

    /**
     * Unlike getBaseUrl, the stored value is returned without URL validation or normalization.
     */
    public static String getSocketBaseUrl() {
        return PreferenceStore.INSTANCE.getValueOrDefault("SOCKET_BASE_URL", "wss://socket.service.example/connect");
    }

    public static void setSocketBaseUrl(String socketBaseUrl) {
        PreferenceStore.saveValue("SOCKET_BASE_URL", socketBaseUrl);
    }

    public static String getTabbyPayToken() {
        return PreferenceStore.INSTANCE.getValueOrDefault("tabbyPayToken", "");
    }

    public static void setTabbyPayToken(String tabbyPayToken) {
        PreferenceStore.saveValue("tabbyPayToken", tabbyPayToken);
    }

    /**
     * Same fallback as getMtlsBaseUrl: an invalid or null value gives the default, and a valid one
     * is normalized.
     */
    public static String getTaxiPositionBaseUrl() {
        String baseUrl = PreferenceStore.INSTANCE.getValueOrDefault("TAXI_POSITION_BASE_URL", "https://taxi.service.example");
        if (baseUrl == null || !TextUtils2.isValidWebUrl(baseUrl)) {
            return "https://taxi.service.example";
        }
        return ContextExtensions.normalizeUrl(baseUrl);
    }

    public static void setTaxiPositionBaseUrl(String taxiPositionBaseUrl) {
        PreferenceStore.saveValue("TAXI_POSITION_BASE_URL", taxiPositionBaseUrl);
    }

    public static long getTooltipHidingTimestamp() {
        return PreferenceStore.INSTANCE.getValueOrDefault("PREFS_TOOLTIP_HIDING_TIMESTAMP", 0L).longValue();
    }

    public static void setTooltipHidingTimestamp(long timestamp) {
        PreferenceStore.saveValue("PREFS_TOOLTIP_HIDING_TIMESTAMP", timestamp);
    }

    public static CreditCardTopUpConfigModel getTopUpConfig() {
        String json = PreferenceStore.INSTANCE.getValueOrDefault("PREFS_TOP_UP_CONFIG_KEY", "");
        // Like getRideRequest, a missing value reaches GsonUtils as the empty string, with no
        // blank check or catch.
        return GsonUtils.fromJsonClass(json, CreditCardTopUpConfigModel.class);
    }

    public static void setTopUpConfig(CreditCardTopUpConfigModel topUpConfig) {
        PreferenceStore.saveValue("PREFS_TOP_UP_CONFIG_KEY", GsonUtils.toJson(topUpConfig));
    }

    public static boolean isFirstRideEventCalled() {
        return PreferenceStore.INSTANCE.getValueOrDefault("first_ride_event_called", Boolean.FALSE).booleanValue();
    }

    public static void setFirstRideEventCalled(boolean called) {
        PreferenceStore.saveValue("first_ride_event_called", called);
    }

    public static boolean isLastRatedRide(String rideId) {
        // Each ride has its own flag. Ride "42" uses the key "LAST_RATED_RIDE_ID42", and a ride
        // that was never flagged reads false.
        return PreferenceStore.INSTANCE.getValueOrDefault("LAST_RATED_RIDE_ID" + rideId, Boolean.FALSE).booleanValue();
    }

    public static void setLastRatedRideFlag(String rideId, boolean rideRated) {
        PreferenceStore.saveValue("LAST_RATED_RIDE_ID" + rideId, rideRated);
    }

    /** Set once the store page has been opened from the rating reminder. */
    public static boolean isAppRated() {
        // The key comes from PreferenceStore.PrefKeys, not from a literal string here, and
        // setAppRated writes the same key.
        return PreferenceStore.INSTANCE.getValueOrDefault(PreferenceStore.PrefKeys.openPlayStoreKey, Boolean.FALSE).booleanValue();
    }

    public static void setAppRated(boolean rated) {
        PreferenceStore.saveValue(PreferenceStore.PrefKeys.openPlayStoreKey, rated);
    }

    public static boolean isRatingAnswered() {
        return PreferenceStore.INSTANCE.getValueOrDefault("PREFS_RATING_ANSWERED", Boolean.FALSE).booleanValue();
    }

    /** Set once the rider has answered the store-rating dialog, whichever button was chosen. */
    public static void setRatingAnswered(boolean answered) {
        PreferenceStore.saveValue("PREFS_RATING_ANSWERED", answered);
    }

    public static boolean isInstallReferrerCalled() {
        return PreferenceStore.INSTANCE.getValueOrDefault("PREFS_INSTALL_REFERRER_CALLED", Boolean.FALSE).booleanValue();
    }

    public static boolean isScrollGuidelineShowed() {
        return PreferenceStore.INSTANCE.getValueOrDefault("scroll_guideline_showed", Boolean.FALSE).booleanValue();
    }

    public static long getLastTenantFetchTimestamp() {
        // The null check keeps the return at 0 even if the store hands back a null Long.
        Long timestamp = PreferenceStore.INSTANCE.getValueOrDefault(LAST_TENANT_FETCH_TIMESTAMP_KEY, 0L);
        return timestamp != null ? timestamp.longValue() : 0L;
    }

    @NonNull
    public static List<Tenant> getTenants() {
        // Always returns a non-null list. A blank value gives a new empty list. A parse exception
        // deletes the stored value and gives an empty list. A parse result of null also gives an
        // empty list.
        String tenantsJson = PreferenceStore.INSTANCE.getValueOrDefault(TENANT_SERVICES_KEY, null);
        
        if (StringUtils.isBlank(tenantsJson)) {
            return new ArrayList<>();
        }
        
        try {
            // The anonymous TypeToken subclass keeps the generic type List<Tenant>, so Gson builds
            // Tenant objects rather than generic maps.
            List<Tenant> tenants = GsonUtils.fromJsonType(tenantsJson, new TypeToken<List<Tenant>>(){}.getType());
            if (tenants != null) {
                return tenants;
            }
        } catch (Exception e) {
            // Drop unreadable cached tenants
            PreferenceStore.INSTANCE.removeKey(TENANT_SERVICES_KEY);
        }
        return new ArrayList<>();
    }

    public static void setTenants(List<Tenant> tenants) {
        // A null or empty list removes the key instead of storing "[]". getTenants then sees a
        // blank value and returns an empty list.
        if (tenants != null && !tenants.isEmpty()) {
            PreferenceStore.saveValue(TENANT_SERVICES_KEY, GsonUtils.toJson(tenants));
        } else {
            PreferenceStore.INSTANCE.removeKey(TENANT_SERVICES_KEY);
        }
    }

    public static void clearRideAcceptedDistance(String rideId) {
        // Removes only the distance for this ride. The key "PREFS_RIDE_ACCEPTED_DURATION" plus
        // rideId, written by setRideDuration, stays stored.
        PreferenceStore.INSTANCE.removeKey("PREFS_RIDE_ACCEPTED_DISTANCE" + rideId);
    }

    /**
     * Removes the code and the id together, matching setActiveVoucher, so the voucher getters then
     * return their empty-string defaults.
     */
    public static void clearActiveVoucher(Context context) {
        PreferenceStore.INSTANCE.removeKey("PREFS_ACTIVE_VOUCHER_CODE");
        PreferenceStore.INSTANCE.removeKey("PREFS_ACTIVE_VOUCHER_ID");
    }

    public static void clearLastPaymentHyperCcId() {
        PreferenceStore.INSTANCE.removeKey("PREF_LAST_PAYMENT_HYPER_CC_ID");
    }

    public static void clearDriverList(String squadId) {
        PreferenceStore.INSTANCE.removeKey(squadId + "_driver_list");
    }

    public static void clearMessageHistory() {
        PreferenceStore.INSTANCE.removeKey("PREFS_MESSAGE_HISTORY");
    }

    /**
     * Removes whatever key is passed in. The argument is a key name, not a stored value.
     */
    public static void clearPref(String locusToken) {
        PreferenceStore.INSTANCE.removeKey(locusToken);
    }

    public static void clearRideRequest() {
        PreferenceStore.INSTANCE.removeKey("PREFS_RIDE_REQUEST");
    }

    public static void setPaySdkBaseUrl(String selectedBaseUrl) {
        PreferenceStore.saveValue("prefs_zalnevia_pay_sdk_base_url", selectedBaseUrl);
    }

    public static void setDriverPickupEta(int eta) {
        PreferenceStore.saveValue("PREFS_DRIVER_PICKUP_ETA", eta);
    }

    /**
     * post set to true selects "PREF_ADMOB_LAST_REQUEST_POST", and false selects
     * "PREF_ADMOB_LAST_REQUEST". The result is 0 when nothing was stored for that key.
     */
    public static Long getAdmobLastRequest(boolean post) {
        String key = post ?
                "PREF_ADMOB_LAST_REQUEST_POST" :
                "PREF_ADMOB_LAST_REQUEST";
        return PreferenceStore.INSTANCE.getValueOrDefault(key, 0L);
    }

    public static void setLastChatMessageNotificationId(int id) {
        PreferenceStore.saveValue("PREFS_LAST_CHAT_MESSAGE_NOTIFICATION_ID", id);
    }

    /**
     * Removes both the tenant list and its fetch timestamp. clearTenantServices removes only the
     * list and leaves the timestamp.
     */
    public static void clearTenantCache() {
        PreferenceStore.INSTANCE.removeKey(TENANT_SERVICES_KEY);
        PreferenceStore.INSTANCE.removeKey(LAST_TENANT_FETCH_TIMESTAMP_KEY);
    }

    public static void setLastFetchTime(long lastFetchTime) {
        PreferenceStore.saveValue("last_fetch_time", lastFetchTime);
    }

    public static void clearTenantServices() {
        PreferenceStore.INSTANCE.removeKey(TENANT_SERVICES_KEY);
    }


    public static void setLastTenantFetchTimestamp(long timestamp) {
        PreferenceStore.saveValue(LAST_TENANT_FETCH_TIMESTAMP_KEY, timestamp);
    }


    public static void setFavorites(List<Address> favorites) {
        // An empty or null list removes the key, so getFavorites falls back to "[]" and returns an
        // empty list.
        if (favorites == null || favorites.isEmpty()) {
            PreferenceStore.INSTANCE.removeKey("PREFS_FAVORITES");
        } else {
            // The list is turned into an array before serializing, which matches getFavorites
            // reading it back as Address[].
            PreferenceStore.saveValue("PREFS_FAVORITES", GsonUtils.toJson(favorites.toArray()));
        }
    }

    public static void setCancellationFineConfig(CancellationFineConfig config) {
        PreferenceStore.saveValue("PREFS_CANCELLATION_FINE_CONFIG", GsonUtils.toJson(config));
    }

    public static void setScrollGuidelineShowed(boolean scrollGuidelineShowed) {
        PreferenceStore.saveValue("scroll_guideline_showed", scrollGuidelineShowed);
    }

    public static float getRideAcceptedDistance(String rideId) {
        // Reads a float keyed by the ride id and returns 0.0 when no distance was saved for that
        // ride.
        return PreferenceStore.INSTANCE.getValueOrDefault("PREFS_RIDE_ACCEPTED_DISTANCE" + rideId, 0.0F).floatValue();
    }

    public static String getBaseUrl() {
        // Uses the same validation and normalization as getMtlsBaseUrl, with the api default.
        String baseUrl = PreferenceStore.INSTANCE.getValueOrDefault("BASE_URL", "https://api.service.example");
        if (baseUrl == null || !TextUtils2.isValidWebUrl(baseUrl)) {
            return "https://api.service.example";
        }
        return ContextExtensions.normalizeUrl(baseUrl);
    }

    public static void saveAuthTokens(@NonNull LoginResponse loginResponse) {
        // Each token is saved only when it is non-null. A response that lacks one of them leaves
        // the previously stored value in place.
        String authToken = loginResponse.authToken;
        if (authToken != null) {
            AppPreferences.setAuthToken(authToken);
        }
        String refreshToken = loginResponse.refreshToken;
        if (refreshToken != null) {
            AppPreferences.setRefreshToken(refreshToken);
        }
    }

    public static CancellationFineConfig getCancellationFineConfig() {
        // Blank or malformed JSON gives a freshly built CancellationFineConfig instead of null.
        // Exceptions other than JsonSyntaxException are not caught.
        String json = PreferenceStore.INSTANCE.getValueOrDefault("PREFS_CANCELLATION_FINE_CONFIG", null);
        if (StringUtils.isBlank(json)) {
            return new CancellationFineConfig();
        }
        try {
            return GsonUtils.fromJsonClass(json, CancellationFineConfig.class);
        } catch (JsonSyntaxException e) {
            return new CancellationFineConfig();
        }
    }

    public static String getChatSupportUrl() {
        return PreferenceStore.INSTANCE.getValueOrDefault("CHAT_SUPPORT_URL", "https://socket.service.example");
    }

    public static void setAdvertisingId(String advertisingId) {
        PreferenceStore.saveValue("PREFS_ADVERTISING_ID", advertisingId);
    }

    public static String getMtlsCertificateKey() {
        return PreferenceStore.INSTANCE.getValueOrDefault("mtls_certificate_key", "");
    }

    public static void setAppInstanceId(String appInstanceId) {
        PreferenceStore.saveValue("APP_INSTANCE_ID", appInstanceId);
    }

    public static RecentChat getDashboardChatCount() {
        // The default is null, and it is passed straight to GsonUtils.fromJsonClass with no blank
        // check.
        String json = PreferenceStore.INSTANCE.getValueOrDefault("DASHBOARD_CHAT_COUNT", null);
        return GsonUtils.fromJsonClass(json, RecentChat.class);
    }


    public static String getAuthToken() {
        return PreferenceStore.INSTANCE.getValueOrDefault("PREFS_AUTH_TOKEN", null);
    }

    public static void setAuthToken(String authToken) {
        // Uses commitValue, as setRefreshToken does. saveAuthTokens calls this only with a
        // non-null token.
        PreferenceStore.commitValue("PREFS_AUTH_TOKEN", authToken);
    }

    /**
     * The argument order is distance first, then rideId. setRideDuration takes rideId first.
     */
    public static void setRideAcceptedDistance(float distance, String rideId) {
        PreferenceStore.saveValue("PREFS_RIDE_ACCEPTED_DISTANCE" + rideId, distance);
    }

    /**
     * Stored per ride like the accepted distance; 0 when nothing was saved for the ride.
     */
    public static long getRideDuration(String rideId) {
        return PreferenceStore.INSTANCE.getValueOrDefault("PREFS_RIDE_ACCEPTED_DURATION" + rideId, 0L).longValue();
    }

    public static void setRideDuration(String rideId, long duration) {
        PreferenceStore.saveValue("PREFS_RIDE_ACCEPTED_DURATION" + rideId, duration);
    }

    public static void setBaseUrl(String baseUrl) {
        PreferenceStore.saveValue("BASE_URL", baseUrl);
    }

    public static List<Address> getFavorites() {
        // Default "[]" parses to an empty array. Arrays.asList returns a fixed-size list backed by
        // that array, so add or remove on the result throws UnsupportedOperationException.
        String favoritesJson = PreferenceStore.INSTANCE.getValueOrDefault("PREFS_FAVORITES", "[]");
        Address[] addressArray = GsonUtils.fromJsonClass(favoritesJson, Address[].class);
        return Arrays.asList(addressArray);
    }

    public static String getConnectBaseUrl() {
        // A non-null squad id wins. In that case setConnectJavaBaseUrl has no effect on the result
        // until no squad is selected.
        final String squadId = getSelectedSquadId();
        // A selected squad takes its URL from its environment instead of the stored one
        if (squadId != null) {
            // The result of findById is used without a null check before its URLs are read.
            return AppSquadEnvironment.Registry.findById(squadId).getUrls().getConnectJava();
        }

        return PreferenceStore.INSTANCE.getValueOrDefault(
                "zalnevia_connect_java_base_url",
                "https://connect.service.example"
        );
    }

    public static void setSelectedSquadId(String selectedSquadId) {
        PreferenceStore.saveValue("prefs_selected_squad_id", selectedSquadId);
    }

    public static String getSelectedSquadId() {
        // Uses getStringValue rather than getValueOrDefault. getConnectBaseUrl treats a null
        // result as no squad being selected.
        return PreferenceStore.INSTANCE.getStringValue("prefs_selected_squad_id");
    }

    public static void setInstallReferrerCalled() {
        // Writes Boolean.TRUE only. There is no setter for false, so once set the flag reads true
        // until the key is removed.
        PreferenceStore.saveValue("PREFS_INSTALL_REFERRER_CALLED", Boolean.TRUE);
    }

    public static void setDashboardChatCount(RecentChat recentChatHistory) {
        PreferenceStore.saveValue("DASHBOARD_CHAT_COUNT", GsonUtils.toJson(recentChatHistory));
    }


    public static void setChatSupportUrl(String url) {
        PreferenceStore.saveValue("CHAT_SUPPORT_URL", url);
    }

    public static String getAdvertisingId() {
        return PreferenceStore.INSTANCE.getValueOrDefault("PREFS_ADVERTISING_ID", "");
    }

    public static String getAppInstanceId() {
        return PreferenceStore.INSTANCE.getValueOrDefault("APP_INSTANCE_ID", "");
    }

    public static String getConnectServiceBaseUrl() {
        return PreferenceStore.INSTANCE.getValueOrDefault("zalnevia_connect_service_base_url", "https://connect-service.service.example");
    }

    public static void setConnectServiceBaseUrl(String baseUrl) {
        PreferenceStore.saveValue("zalnevia_connect_service_base_url", baseUrl);
    }

    public static void setConnectJavaBaseUrl(String baseUrl) {
        PreferenceStore.saveValue("zalnevia_connect_java_base_url", baseUrl);
    }

    public static String getPaySdkBaseUrl() {
        return PreferenceStore.INSTANCE.getStringValue("prefs_zalnevia_pay_sdk_base_url");
    }

    public static int getLastChatMessageNotificationId() {
        // Returns 0 when nothing is stored. The null check guards against a null Integer from the
        // store.
        Integer id = PreferenceStore.INSTANCE.getValueOrDefault("PREFS_LAST_CHAT_MESSAGE_NOTIFICATION_ID", 0);
        return id != null ? id.intValue() : 0;
    }

    public static void setAdmobLastRequest(boolean post, Long lastRequest) {
        // Picks the key the same way getAdmobLastRequest does, so both must keep the same
        // true/false mapping.
        PreferenceStore.commitValue(
                post ?
                        "PREF_ADMOB_LAST_REQUEST_POST" :
                        "PREF_ADMOB_LAST_REQUEST",
                lastRequest
        );
    }

    public static String getLastFetchTime() {
        return PreferenceStore.INSTANCE.getValueOrDefault("last_fetch_time", "0");
    }

    public static String getLastPaymentCcId() {
        return PreferenceStore.INSTANCE.getValueOrDefault("PREF_LAST_PAYMENT_CC_ID", "");
    }

    public static void setActiveVoucher(String voucherCode, String voucherId) {
        // Code and id are stored under two separate keys, which clearActiveVoucher removes
        // together.
        PreferenceStore.saveValue("PREFS_ACTIVE_VOUCHER_CODE", voucherCode);
        PreferenceStore.saveValue("PREFS_ACTIVE_VOUCHER_ID", voucherId);
    }

    public static String getActiveVoucherId(Context context) {
        return PreferenceStore.INSTANCE.getValueOrDefault("PREFS_ACTIVE_VOUCHER_ID", "");
    }

    public static String getActiveVoucherCode(Context context) {
        return PreferenceStore.INSTANCE.getValueOrDefault("PREFS_ACTIVE_VOUCHER_CODE", "");
    }

}
