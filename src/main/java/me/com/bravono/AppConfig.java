/*
 * Holds build-wide constants: base addresses for each backend service, locations of remote
 * configuration files, build and push-provider identifiers, version numbers, debug and logging
 * switches, key material and a cache lifetime. Every field is a static final constant read
 * directly by other classes, and the class has no methods.
 */
package me.com.bravono;

public final class AppConfig {

    /**
     * Two forms of the ride base are kept, with and without the trailing slash, so callers
     * appending a path must pick the one that matches how the path starts.
     */
    public static final String RIDE_URL_SLASH = "https://ride.app.example/";
    public static final String APP_ATTEST_URL = "https://app-attest.app.example";
    /**
     * This is the four-character text, not a Java null reference.
     */
    public static final String NULL_STRING = "null";

    public static final String PULSE_POINT_URL = "https://pulse-point.app.example";
    public static final String RIDE_URL = "https://ride.app.example";
    public static final String URL_CONFIG_ENDPOINT = "https://s3.amazonaws.com/example-assets/live/api/url";
    public static final String PASSENGER_CONFIG_URL = "https://s3.amazonaws.com/example-assets/live/android/passenger";
    public static final String EMAPS_CONFIG_URL = "https://s3.amazonaws.com/example-assets/live/emaps/url";
    public static final String SETTINGS_CONFIG_JSON_URL = "https://example-public-access.s3.us-west-2.amazonaws.com/static-content/settings/1/configs.json";
    public static final String TENANTS_URL = "https://tenants.app.example/";
    public static final String API_TOKEN = "YOUR_API_TOKEN";
    /**
     * Primitive and String constants like this are inlined into the classes that read them at
     * compile time, so changing a value needs those classes recompiled too.
     */
    public static final boolean IS_DEBUG = false;
    public static final String APPLICATION_ID = "me.com.bravono";
    public static final String FLAVOR_BUILD = "prodRelease";
    public static final String PUSH_PROVIDER = "hms";
    public static final int VERSION_CODE = 470;
    public static final String VERSION_NAME = "21.26.3";
    public static final String ENCODED_KEY_PART_A = "YOUR_KEY_PART_A";
    public static final String ENCODED_KEY_PART_B = "YOUR_KEY_PART_B";
    public static final String RSA_PUBLIC_KEY = "YOUR_RSA_PUBLIC_KEY";
    public static final String API_URL = "https://api72.app.example";
    public static final String EMAPS_URL = "https://emaps.app.example";
    /**
     * Like PAY_URL, this already ends in a versioned path and a slash, so appended paths should
     * not start with one.
     */
    public static final String FEEDBACK_URL = "https://feedback.app.example/fb-service/api/v1/";
    public static final String STATIC_CONTENT_URL = "https://example-public-access.s3.us-west-2.amazonaws.com/static-content/";
    public static final String BEATS_URL = "https://beats.app.example";
    public static final String TAXI_URL = "https://taxi.app.example";
    /**
     * This one uses the secure WebSocket scheme rather than HTTPS.
     */
    public static final String BEATS_SOCKET_URL = "wss://beats.app.example/";
    public static final boolean IS_LOGGING_ENABLED = false;
    public static final String ENVIRONMENT = "PROD";
    /**
     * 12 * 60 * 60 = 43,200 seconds, that is twelve hours.
     */
    public static final int CACHE_TTL_SECONDS = 12 * 60 * 60;
    public static final String GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
    /**
     * This is the Google Places nearby-search JSON endpoint.
     */
    public static final String PLACES_NEARBY_URL = "https://maps.googleapis.com/maps/api/place/nearbysearch/json";
    public static final String APP_ID_NUMBER = "YOUR_APP_ID";
    public static final String APP_CONNECT_URL = "https://appconnect.app.example";
    public static final String CONNECT_URL = "https://connect.app.example";
    public static final String PAY_URL = "https://pay.app.example/api/v1/";
    public static final String PRICING_URL = "https://pricing.app.example";

}
