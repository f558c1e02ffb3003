/*
 * Collects the parameter names used to look up remote configuration, so callers share one spelling
 * for each lookup string instead of repeating literals. Nearly every member is a string key. A
 * nested object groups the security switches, and a few members are plain numbers or a boolean
 * rather than keys. Every member is a const val, so its value is inlined where it is used, and the
 * object keeps no state and needs no order of calls.
 */
package me.com.bravono.infrastructure.firebase.remoteconfig

/**
 * Lookup is by exact, case-sensitive string, so editing a value points every caller at a different
 * parameter, while renaming only the constant changes nothing at runtime; giving two constants the
 * same string would make them read one parameter.
 */
object AppConfigKeys {
    /**
     * Groups the switches for pinning, attestation and mutual TLS; callers reach them as
     * AppConfigKeys.SecurityConfigKeys plus the name, not as members of the outer object.
     */
    object SecurityConfigKeys {
        const val IS_SSL_PINNING_ENABLED = "is_ssl_pinning_enabled"
        const val IS_APP_ATTESTATION_ENABLED = "is_app_attestation_enabled"
        const val IS_MTLS_ENABLED = "is_mtls_enabled"
        /**
         * Unlike its three neighbours, this key is not named as an is_..._enabled flag, so the
         * value read for it need not be a boolean.
         */
        const val SSL_PINNING_CONFIGS ="ssl_pinning_configs"
    }
    const val PASSENGER_DASHBOARD_REVAMP = "passenger_dashboard_revamp"
    const val SOFT_UPDATE_MIN_SUPPORTED_VERSION = "soft_update_min_supported_version"
    const val VARIANT_TO_SHOW = "variant_to_show"
    const val ETA_MODE = "eta_mode"
    const val WHERE_TO_ANIMATION_PHRASES = "where_to_animation_phrases"
    const val CONTENT_TYPE = "content_type"
    const val TIME = "time"
    const val COUNTRY_CODE = "country_code"
    const val CITY_NAME = "city_name"
    const val EMAIL = "email"
    const val MD5_EMAIL = "md5_email"
    const val PHONE = "phone"
    const val NAME = "name"
    const val PASSENGER_ID = "passenger_id"
    const val IS_ADDRESS_LOADER_IMPROVED = "is_address_loader_improved"
    const val IS_TALK_TO_ZALNEVIA_ENABLED = "is_talk_to_zalnevia_enabled"
    const val IS_DYNAMIC_COUNTRY_LIST_ENABLED = "is_dynamic_country_list_enabled"
    const val IS_GAM_ENABLED = "is_gam_enabled"
    const val ADMOB_ENABLED = "admob_enabled"
    const val IS_PULSE_POINT_ENABLED = "is_pulse_point_enabled"
    const val CLARITY_ENABLED = "clarity_enabled"
    const val DISCOUNTED_PRICE_KEY = "discounted_price_key"
    const val TRANSLATIONS_FILE_URL = "translations_file_url"
    const val WEB_SOCKET_BASE_URL = "web_socket_base_url"
    const val TRANSLATIONS_FILE_VERSION = "translations_file_version"
    const val ZALNEVIA_CONNECT_SERVICE_BASE_URL = "zalnevia_connect_service_base_url"
    const val GCC_ENABLE_COUNTRIES = "gcc_enable_countries"
    const val ENABLE_EMAIL_VERIFICATION = "enable_email_verification"
    const val WHATSAPP_ENABLE = "whatsapp_enable"
    const val IVR_CALL_ENABLE = "ivr_call_enable"
    const val TAXI_POSITION_BASE_URL = "taxi_position_base_url"
    const val WEB_SOCKET_CONNECT_ENDPOINT = "web_socket_connect_endpoint"
    const val SHOW_NEGATIVE_SURGE  = "show_negative_surge"
    /**
     * The language suffix in these strings is upper case, unlike the rest of the key, and must
     * stay so because the lookup compares case; SURGE_TEXT_EN and SURGE_TEXT_AR follow the same
     * pattern.
     */
    const val NEGATIVE_SURGE_TEXT_EN = "negative_surge_text_EN"
    const val NEGATIVE_SURGE_TEXT_AR = "negative_surge_text_AR"
    const val BASE_URL = "base_url"
    const val MTLS_BASE_URL = "mtls_base_url"
    /**
     * This and the next member are values rather than lookup names: a Long zero and a Boolean
     * false, typed as such by the literals 0L and false.
     */
    const val ZERO_DURATION = 0L
    const val DEFAULT_FLAG_VALUE = false
    const val IS_SHAREABLE_LINK_ENABLED = "is_shareable_link_enabled"

    const val IS_SOCKET_CHAT_ENABLED = "is_socket_chat_enabled"
    const val CHAT_HISTORY_BASE_URL = "chat_history_base_url"
    const val RIDE_BROWSE_MENU_ENABLED = "ride_browse_menu_enabled"

    const val SHOW_SAVED_PLACES = "show_saved_places"
    const val SHOW_ACTIVE_RIDE_BANNER = "show_active_ride_banner"
    const val UXCAM_ENABLED = "uxcam_enabled"
    const val HELP_CENTER_CITIES_FLAG = "help_center_cities_flag"
    const val IS_PROMO_CODE_SHEET_REVAMPED = "is_promo_code_sheet_revamped"
    const val IS_USER_PROFILE_REVAMPED = "is_user_profile_revamped"
    const val HELP_CENTER_CONFIG = "help_center_config"
    const val DISABLE_AREA_CONFIG = "disable_area_config"
    const val APP_RATINGS_CONFIGURATIONS = "app_ratings_configurations"
    const val RIDE_REQUEST_VIEW_APP_CONFIGURATIONS = "ride_request_view_app_configurations"
    const val ENABLE_APP_STORE_RATING = "enable_app_store_rating"
    const val FETCH_JWT_AUTH_BUFFER = "fetch_jwt_auth_buffer"
    const val IS_PAKISTAN_GCC = "is_pakistan_gcc"
    const val IS_DARB_ENABLED = "is_darb_enabled"
    const val SIGNUP_URL = "signup_url"
    const val FORCE_UPDATE_MESSAGE = "force_update_message"
    const val FORCE_UPDATE_URL = "force_update_url"
    const val APP_VERSION_NUM = "app_version_num"
    const val ENABLE_NEW_ADD_CARD_UI = "enable_new_add_card_ui"
    const val ENABLE_DIGITAL_PAYMENT_METHOD = "enable_digital_payment_method"
    const val ZALNEVIA_MAX_LANDING_PAGE_VARIANT_TO_SHOW = "zalnevia_max_landing_page_variant_to_show"
    const val ZALNEVIA_MAX_LANDING_PAGE_EXPERIMENT_VARIANTS = "zalnevia_max_landing_page_experiment_variants"
    const val PAYMENT_METHOD_DESCRIPTIONS = "payment_method_descriptions"
    const val PAYMENT_METHOD_TOOLTIP_CONFIGS = "payment_method_tooltip_configs"
    /**
     * This value is camelCase while almost all the others are snake_case; it has to stay as
     * written because the match is exact.
     */
    const val DYNAMIC_SERVICES_VARIANT = "dynamicServicesVariant"
    /**
     * Durations here carry their unit in the name: 3600 seconds is 60 × 60, the twelve-hour value
     * below is 12 × 60 × 60 = 43200 seconds, and the five-second value is 5000 in milliseconds, so
     * it must be divided by 1000 before being compared with the other two.
     */
    const val ONE_HOUR_SECONDS = 3600L

    /**
     * Five seconds value in MilliSeconds
     */
    const val FIVE_SECONDS_MILLIS = 5_000L


    /**
     * Twelve Hours value in Seconds
     */
    const val TWELVE_HOURS_SECONDS = 12 * 60 * 60L

    //Promotions Auto Apply
    const val IS_PROMO_AUTO_APPLY_ENABLED = "is_promo_auto_apply_enabled"

    //Columbo 2.0
    const val ENABLE_COLUMBO_2 ="enable_columbo_2"

    //Auto Message
    const val IS_AUTO_MESSAGE_ENABLED = "is_auto_message_enabled"

    //Sybelia Proxy Feature
    const val IS_SYBELIA_PROXY_ENABLED="is_sybelia_proxy_enabled"

    // Network Connection Observer
    const val ENABLE_NETWORK_CONNECTION_OBSERVER ="enable_network_connection_observer"

    //ValneTix
    const val PULSE_POINT_LOGS_RETENTION_DAYS = "pulse_point_logs_retention_days"
    const val CLEAR_INTERNAL_ADS_CACHE = "clear_internal_ads_cache"
    const val SHOW_INTERNAL_ADS = "show_internal_ads"
    /**
     * Keys ending in _ride_request are strings distinct from their shorter counterparts
     * show_internal_ads and admob_enabled, so each is read as its own parameter.
     */
    const val SHOW_INTERNAL_ADS_RIDE_REQUEST = "show_internal_ads_ride_request"
    const val ADMOB_ENABLED_RIDE_REQUEST = "admob_enabled_ride_request"

    /**
     * The _v2 suffix is part of the key, so this reads a different parameter from any key without
     * it.
     */
    const val IS_LIVE_ACTIVITY_ENABLED_V2 = "is_live_activity_enabled_v2"
    //Ads config
    const val ADMOB_AD_REFRESH_TIME = "admob_ad_refresh_time"
    const val ADMOB_ADS_PER_REQUEST = "admob_ads_per_request"
    const val ADMOB_ADS_REQUEST_BUFFER = "admob_ads_request_buffer"
    const val DINE_OUT_DEFAULT_CONFIGS = "dine_out_default_configs"
    const val DINE_OUT_FILTERS = "dine_out_filters"
    const val DINE_OUT_PROXY_ICON = "dine_out_proxy_icon"
    const val DINE_OUT_RECOMMENDED_PLACES = "dine_out_recommended_places"
    const val SHOW_NEW_DASHBOARD = "show_new_dashboard"
    const val IS_SYBELIA_BANNER_ENABLED = "is_sybelia_banner_enabled"
    const val IS_SYBELIA_QUERY_LOCALE_ENABLED = "is_sybelia_query_locale_enabled"
    const val SYBELIA_FEATURE = "sybelia_feature"
    const val SYBELIA_PROXY = "sybelia_proxy"
    const val IS_ONBOARDING_V2_ENABLED = "is_onboarding_v2_enabled"
    const val ENABLE_CHAT_TRANSLATION = "enable_chat_translation"
    const val IS_LANDMARK_GUIDANCE_POPUP_ENABLED = "is_landmark_guidance_popup_enabled"
    const val IS_SCHEDULE_RIDE_V2_ENABLED = "is_schedule_ride_v2_enabled"
    const val WAIT_TIME_CHARGES_ENABLE = "wait_time_charges_enable"
    const val IS_LANDMARK_PHASE2_ENABLED = "is_landmark_phase2_enabled"
    const val IS_CANCELLATION_FINE_INTIMATION_ENABLED = "is_cancellation_fine_intimation_enabled"
    const val IS_ZALNEVIA_SUBSCRIPTION_ENABLED = "is_zalnevia_subscription_enabled"
    const val DASHBOARD_RIDE_POLLING_ENABLED = "dashboard_ride_polling_enabled"
    /**
     * This switch sits next to its own base URL key, which is separate from
     * zalnevia_connect_service_base_url.
     */
    const val IS_ZALNEVIA_CONNECT_JAVA_API_ENABLED = "is_zalnevia_connect_java_api_enabled"
    const val ZALNEVIA_CONNECT_JAVA_BASE_URL = "zalnevia_connect_java_base_url"
    const val GOOGLE_NEAR_BY_SEARCH_API_KEY = "google_near_by_search_api_key"
    /**
     * SALT_KEY and IV_KEY, like the nearby API key constant, hold only the names under which
     * values are looked up, not the values themselves.
     */
    const val SALT_KEY = "salt_key"
    const val IV_KEY = "iv_key"
    const val TRANSLATION_FILES_AVAILABLE = "translation_files_available"
    
    const val SURGE_ICON_VISIBILITY = "surge_icon_visibility"

    const val IS_REFERRAL_QR_ENABLED = "is_referral_qr_enabled"
    const val REFERRAL_QR_CODE_TEMPLATE_ID = "referral_qr_code_template_id"
    const val SURGE_TEXT_EN = "surge_text_EN"
    const val SURGE_TEXT_AR = "surge_text_AR"
    const val SHOW_SLASHED_PRICE_SURGE_MULTIPLIER = "show_slashed_price_surge_multiplier"
    const val SHOW_SLASHED_PRICE_DISC_MULTIPLIER = "show_slashed_price_disc_multiplier"
    const val FREE_CREDIT_VALUE = "free_credit_value"
}
