/*
 * Collects the relative URL paths of the backend HTTP API as compile-time string constants,
 * together with the query, form, path and header key names those requests use. Paths that contain
 * braces, such as {rideID}, are templates whose placeholders Retrofit fills from @Path arguments,
 * and the placeholder text must match the argument name exactly, which is why several
 * RequestParams entries copy placeholder spellings. Under Retrofit's URL rules, paths with a
 * leading slash resolve from the host root, while the rest are appended to the configured base URL
 * path. Because every value is a const val, it is inlined where it is used, so changing one means
 * recompiling every caller.
 */
package me.com.bravono.network.retrofit.endpoints

object Endpoints {

    const val VERSION = 0

    // Common
    const val RIDE = "ride/{rideID}"
    const val RIDE_HISTORY = "ride/rideshistory"
    const val SETTINGS_CONFIGS = "settings/1/configs.json"
    const val HELP_CENTER = "help-center"
    const val CUSTOMER_HELP_CENTER = "customer/help-center"
    const val CONTACT_US = "contact-us"
    /**
     * The v1 and v2 contact-us paths coexist as separate constants, so the version a call uses
     * depends only on which constant its call site references.
     */
    const val CONTACT_US_V2 = "contact-us/v2"
    const val CONTACT_US_ADD_COMMENT = "contact-us/v2/add-comment"
    const val TAXI_POSITION = "taxi-position/v2"
    /**
     * Unlike most entries this one starts with a slash, so Retrofit resolves it from the host root
     * and drops any path segment of the base URL; the same holds for every other slash-prefixed
     * path here.
     */
    const val GEOCODING = "/geocoding"
    const val APPLICATION_GLOBAL = "application/global"
    const val FARE_ESTIMATE = "taximeter/fare-estimate/v2"
    const val JC_SERVICE_API = "/jc-service/api/"
    const val MTLS_CERTIFICATE = "/generate/mtls-certificate"
    const val SERVICE_AREA = "/taxi-position/service-area/v1"

    // Session - Auth
    const val VERIFY_EMAIL_PASSWORD = "customer/verify-email-password"
    const val DRIVER_SIGN_UP_REQUEST = "customer/driver/signUpRequest"
    const val DELETE_ACCOUNT = "customer/delete-account"
    const val SESSION_VALIDATE = "session/validate"
    const val MARK_ACCOUNTS_DORMANT = "customer/mark-accounts-as-dormant"
    const val LINKED_ACCOUNTS = "customer/linked-accounts"
    const val CREATE_SESSION = "customer/create-session"
    const val FIND_BY_EMAIL = "customer/find-by-email"
    const val FORGOT_PASSWORD = "customer/forgot"
    const val RESET_PASSWORD = "customer/resetPassword/v2"
    const val TEMPORARY_SESSION = "customer/temporary/session"
    /**
     * The two token paths below are slash-prefixed while the rest of this group are not, so they
     * resolve from the host root rather than under the base URL path.
     */
    const val REFRESH_AUTH_TOKEN = "/customer/refresh-auth-token"
    const val UPGRADE_TOKEN = "/customer/upgrade-token"
    // Translation
    const val TRANSLATE_TEXT = "translate/text"

    // Customer
    const val PROPERTIES = "customer/properties"
    const val FAVORITES = "customer/favorites"
    const val USE_WALLET = "customer/use-wallet"
    const val UPDATE_EMAIL = "customer/update/email"
    const val WALLET_STATEMENT_HISTORY = "customer/customer-wallet-statement-history/v2"
    const val USER_SUBSCRIBE = "user/subscribe"
    const val SUBSCRIPTION_PACKAGES = "subscription/packages"
    const val USER_SUBSCRIPTION_PACKAGE = "user/subscription/package"
    /**
     * Placeholders map to RequestParams names: {areaCode} to AREA_CODE_CAMEL, and in the next path
     * {country}, {lat} and {lng} to COUNTRY, LAT and LNG.
     */
    const val RCRC_VALIDATE_OUTER_DISTANCE = "rcrc/validate/outer-distance/{areaCode}"
    const val RCRC_STATIONS = "rcrc/stations/{country}/{areaCode}/{lat}/{lng}"
    const val AREA_BY_GEOHASH = "area-by-geohash/{geohash}"

    // Ride Share
    const val RIDE_SHARE = "api/v1/rides/{ride_id}/share"

    // Customer/Ride
    const val ACTIVE_RIDES = "customer/activeRides"
    const val RIDE_CUSTOMER = "ride-customer/{rideID}"
    const val RIDE_REQUEST = "ride-request/v2"
    const val RIDE_CANCEL = "ride/cancel"
    const val RIDE_CANCEL_REASONS = "ride/cancel-reasons/{ride_id}"
    const val RIDE_CANCELLATION_FINE = "ride/cancellation-fine/{rideID}"

    // Payment
    const val PAYMENT_REMOVE = "payment/remove/v2"
    const val CARD_CONFIGS = "payment/customer/card-configs/v2"
    const val FAVORITE_CARD = "customer/favorite-card/v2"
    const val BELNEFEN_ACCOUNT = "belnefen/account"
    const val BELNEFEN_TRANSACTION = "belnefen/transaction"
    const val BELNEFEN_BALANCE = "belnefen/balance"
    const val BELNEFEN_VALIDATE_OTP = "belnefen/validate-otp"
    const val BELNEFEN_VALIDATE_PHONE = "belnefen/validate-phone"
    const val HYPER_PAY_CHECKOUT = "payment/hyper-pay/checkout"
    const val HYPER_PAY_STATUS = "payment/hyper-pay/status"
    const val HYPER_PAY_RECURRING = "payment/hyper-pay/recurring"

    // Others
    const val COUNTRY_CONFIG = "config/country-config/{countryCode}"
    /**
     * Four segments are templated: area AB, customer 7 and voucher X1 give
     * area/AB/customer/7/promotions/voucher/X1; the placeholder names match AREA_CODE_CAMEL,
     * CUSTOMER_ID and VOUCHER_CODE.
     */
    const val VOUCHER_PROMOTION = "area/{areaCode}/customer/{customerId}/promotions/voucher/{voucherCode}"
    const val RATINGS = "ratings"
    const val PREFERENCES_PROMOTIONAL = "preferences/promotional"
    /**
     * Some versioned paths put v2 as a prefix and others put it as a suffix, so the position of
     * the version marker differs per path and must be copied exactly as written.
     */
    const val PREFERENCES_PROMOTIONAL_V2 = "v2/preferences/promotional"
    const val OTP_VERIFY = "otp/verify"
    const val VERIFY_V2 = "v2/verify"
    const val VERIFICATION_VERIFY = "verification/verify"
    const val VERIFICATION_SERVICE_VERIFY = "v2/verification-service/verify"
    const val OTP_SEND = "otp/send"
    const val SEND_V2 = "v2/send"
    const val VERIFICATION_SEND = "verification/send"
    const val VERIFICATION_SERVICE_SEND = "v2/verification-service/send"
    const val PHONE_VERIFIED = "customer/phone-verified/v2"
    const val IS_CALL_VERIFIED = "v2/is-call-verified"
    const val CUSTOMER_SUPPORT_INBOX = "customer/support-inbox"
    const val RIDE_SCHEDULE_REQUEST = "ride-schedule/request/v2"
    const val RIDE_SCHEDULE = "ride-schedule/{ride_id}"
    const val RIDE_SCHEDULE_CANCEL = "ride-schedule/cancel"
    const val RIDE_SCHEDULE_CANCEL_REASONS = "ride-schedule/cancel-reasons/{ride_id}"
    const val TABBY_STATUS = "tabby/status"
    const val TABBY_REMOVE = "tabby/remove"
    const val TABBY_CHECKOUT = "tabby/checkout"
    const val IVR_REQUEST_FOR_CALL = "ivr/request-for-call"
    const val IVR_IS_VERIFIED = "ivr/is_verified"
    const val IVR_CALL_REQUEST = "ivr/call/request"
    const val SUPPORT_INBOX = "support-inbox"
    /**
     * {zendesk_id} here and {issue_id} in the next path match RequestParams.ZENDESK_ID and
     * ISSUE_ID.
     */
    const val SUPPORT_INBOX_TICKET = "support-inbox/{zendesk_id}"
    const val SUPPORT_INBOX_COMMENTS = "support-inbox/{issue_id}/comments"
    const val RATING_REPORTED_ISSUE = "rating-reported-issue"

    const val TENANT = "api/tenant"
    const val TENANT_BOOKING = "api/tenant/booking"
    const val TENANT_AUTH = "api/tenant/auth/{serviceId}"
    /**
     * {booking_id} matches RequestParams.BOOKING_ID.
     */
    const val TENANT_BOOKING_INVOICE = "api/tenant/booking/invoice/{booking_id}"
    const val TENANT_BOOKING_HISTORY = "api/tenant/booking/history"
    const val NEARBY_RESTAURANTS = "api/nearby/restaurants"
    const val NEARBY_RESTAURANT = "nearby/restaurants/{id}"
    const val TENANT_BOOKME = "api/tenant/booking/bookme"
    const val TENANT_BOOKME_UPDATE_PAYMENT = "api/tenant/booking/bookme/updatePayment"
    const val CHAT_MESSAGES = "api/v1/chat/{rideId}/messages"

    // API Params
    object RequestParams {
        // Common
        const val RIDE_ID = "ride_id"
        const val REASON = "reason"
        const val RIDE_ID_CAMEL = "rideID"
        const val GCM_ID = "gcm_id"
        const val ID_KEY = "id"
        const val ID_UNDERSCORE = "_id"
        const val NAME = "name"
        const val COUNTRY = "country"
        const val AREA = "area"
        const val AREA_CODE = "area_code"
        const val PAGE = "page"
        const val QUERY = "query"
        const val TYPE = "type"
        const val APPLY_FINE = "apply_fine"
        const val RADIUS = "radius"
        const val COUNTRY_CODE = "countryCode"
        const val GEOHASH = "geohash"
        /**
         * The [] suffix is part of the key itself, the bracket form many servers read as a list
         * built from repeated fields.
         */
        const val ATTACHMENTS = "attachments[]"
        const val LANGUAGE = "language"
        const val LATITUDE = "latitude"
        const val LONGITUDE = "longitude"
        const val IMEI = "imei"
        const val MCC = "mcc"
        const val MNC = "mnc"
        const val PLMN = "plmn"
        const val MESSAGE = "message"
        const val EMAIL = "email"
        const val PHONE = "phone"
        const val LANDMARKS = "landmarks"
        const val IS_ORDER_ISSUE = "is_order_issue"
        const val ISSUE_ID = "issue_id"
        const val ZENDESK_ID = "zendesk_id"
        const val PARTNER_ID = "partner_id"
        const val PARTNER_BOOKING_ID = "partner_booking_id"
        const val PARTNER_PAY_ID = "partner_pay_id"
        const val MOBILE = "mobile"
        const val RE_OPEN_ATTEMPTS = "re_open_attempts"
        const val RE_OPEN_TICKET_LIMIT = "re_open_ticket_limit"
        const val SCREEN_ID = "screen_id"
        const val SCREEN_NAME = "screen_name"
        const val DATE_FROM = "date_from"
        const val DATE_TO = "date_to"
        const val RCRC_PROXY_SERVICE_FLOW = "rcrc_proxy_service_flow"
        const val SKIP_RCRC_FLOW = "skip_rcrc_flow"
        const val ZENDESK_TICKET_STATUS = "zendesk_ticket_status"
        const val IS_RCRC = "is_rcrc"
        /**
         * Unlike every other entry in RequestParams, this is an Int rather than a key string.
         */
        const val DEFAULT_VALUE = 0
        const val MATRIX = "matrix"

        const val PICKUP = "pickup"
        const val DESTINATION = "destination"
        const val SERVICE = "service"
        const val LAT = "lat"
        const val LNG = "lng"
        const val PAYMENT_METHOD = "payment_method"
        const val VOUCHER_CODE = "voucherCode"
        const val CARD_ID = "card_id"
        const val CARD_TYPE = "card_type"
        const val PAYMENT_METHOD_CAMEL = "paymentMethod"
        const val CARD_TYPE_CAMEL = "cardType"
        const val MADA_AGREEMENT_ID = "madaAgreementId"
        const val REGISTRATION_ID = "registration_id"
        const val RESOURCE_PATH = "resourcePath"
        const val USE_WALLET_PARAM = "use_wallet"
        const val PICKUP_LAT = "pickup_lat"
        const val PICKUP_LNG = "pickup_lng"
        const val DESTINATION_LAT = "destination_lat"
        const val FULFILLMENT_TYPE = "fulfillment_type"
        const val PICKUP_TIME = "pickup_time"
        const val IS_SCHEDULED = "is_scheduled"
        const val DESTINATION_LNG = "destination_lng"
        const val CUSTOMER_ID = "customerId"
        const val AREA_CODE_CAMEL = "areaCode"

        // Address
        const val ADDRESS_STREET = "address[street]"
        const val ADDRESS_NUMBER = "address[number]"
        const val ADDRESS_REFERENCE = "address[reference]"
        const val ADDRESS_NEIGHBORHOOD = "address[neighborhood]"
        const val ADDRESS_CITY = "address[city]"
        const val ADDRESS_STATE = "address[state]"
        const val ADDRESS_COUNTRY = "address[country]"
        const val ADDRESS_LAT = "address[location[lat]]"
        const val ADDRESS_LNG = "address[location[lng]]"
        /**
         * The header name is kept in two casings. HTTP compares header names without regard to
         * case, but Kotlin string equality and map lookups do not, so code that matches by exact
         * string needs the casing it will meet.
         */
        const val HEADER_X_ET = "X-ET"
        const val HEADER_X_ET_LOWER = "x-et"

        // Translation
        const val TEXT = "text"
        const val TARGET_LOCALE = "target_locale"
        const val SOURCE_LOCALE = "source_locale"

        // Booking
        const val BOOKING_ID = "booking_id"
        const val BOOKING_REQUEST_ID = "booking_request_id"

        // Dynamic ETA
        const val DYNAMIC_ETA = "dynamic_eta"

        // Tenant
        const val TENANT_ID = "tenant_id"

        // Image type
        const val IMAGE_TYPE = "image/*"

        const val TEMPORARY_TOKEN = "temporary_token"

        const val WAITING_CHARGES = "waiting_charges"
    }
}
