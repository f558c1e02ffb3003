/*
 * Holds the fixed string keys the booking code shares: header names, bridge event names, payment
 * request keys, booking form and request field names, intent extra names and error message texts.
 * Nested objects group related keys, so callers write BookingConstants.RequestHeaders.LANG and the
 * like. Every value is a compile-time const, so it is inlined at each use site and a change
 * reaches dependent code only when that code is recompiled.
 */
package app.booking

object BookingConstants {

    // HTTP Headers
    object RequestHeaders {
        /**
         * Values are the exact names used as keys; most start with x-, while SERVICE_ID, VERSION,
         * AUTHORIZATION, COUNTRY_CODE, AREA_CODE, PAGE and SORT do not, so changing a value
         * changes the key itself.
         */
        const val SERVICE_ID = "serviceId"
        const val VERSION = "version"
        const val AUTHORIZATION = "Authorization"
        const val LANG = "x-lang"
        const val OS_TYPE = "x-os-type"
        const val DEVICE_TOKEN = "x-device-token"
        const val IMEI = "x-imei"
        const val EMAIL = "x-email"
        const val NAME = "x-name"
        const val APP_VERSION = "x-app-version"
        const val COUNTRY_CODE = "countryCode"
        const val AREA_CODE = "areaCode"
        const val COUNTRY = "x-country"
        const val AREA = "x-area"
        
        const val PAGE = "page"
        const val SORT = "sort"
    }

    // JavaScript Bridge Event Types
    object BridgeEvents {
        const val CONTROL_SHIFT = "bm.controlShift"
        const val EXIT_MINI_APP = "bm.exitMiniApp"
        const val BOOKING_DATA = "booking_data"
    }

    // Payment Request Keys
    object PaymentKeys {
        /**
         * CASH and CARD must stay lowercase, because PaymentMethodMapper.getPaymentMethodIndex
         * lowercases its input before matching against them, and an upper-case value here would
         * never match.
         */
        const val CASH = "cash"
        const val CARD = "card"
        const val TOTAL = "total"
        const val PAYMENT_METHOD = "payment_method"
        const val CURRENCY = "currency"
        const val PAYMENT_STATUS = "payment_status"
        const val EXISTING_PAY_ID = "existing_zalnevia_pay_id"
    }

    // Booking Form Keys
    const val ROOMS = "rooms"
    const val CHECKIN_DATE = "checkin_date"
    const val CHECKOUT_DATE = "checkout_date"
    const val FIRST_DEPARTURE_AT = "first_departure_at"
    const val LEGS = "legs"
    const val SEGMENTS = "segments"
    const val PASSENGERS = "passengers"
    const val ARRIVAL_AT = "arrival_at"
    const val QUANTITY = "quantity"
    const val TICKETS = "tickets"
    const val DATE = "date"

    // Intent Extras
    const val EXTRA_AUTH_HEADER = " EXTRA_AUTH_HEADER"
    const val EXTRA_MANAGE_ORDER_BOOKING_ID = "EXTRA_MANAGE_ORDER_BOOKING_ID"

    // Request Keys
    const val TENANT_ID = "tenant_id"
    const val PAY_ID = "zalnevia_pay_id"
    const val BOOKING_CATEGORY = "booking_category"
    const val ACTION_TYPE = "action_type"

    const val LOADER_URL = "loader_url"
    /**
     * ONE and TWO are the strings "1" and "2", not numbers, so they only equal string values.
     */
    const val ONE = "1"
    const val TWO = "2"
    const val ERROR = "error"
    const val EXCEPTION = "exception"
    const val TYPE = "type"
    const val ORDER_REF_ID = "order_ref_id"
    const val UUID = "uuid"
    const val PAYMENT = "payment"
    const val MESSAGE = "message"
    const val IS_DELTA_PAYMENT = "is_delta_payment"
    /**
     * Same string as PaymentKeys.CURRENCY, so either constant yields the same key.
     */
    const val CURRENCY = "currency"
    const val AMOUNT = "amount"
    const val INVOICE = "invoice"
    const val TOTAL_PRICE = "total_price"
    const val ANDROID_BRIDGE = "AndroidBridge"
    const val FALSE_VALUE = "false"

    // Error messages
    object ErrorMessages {
        const val NETWORK_ERROR = "Network error"
        const val UNKNOWN_ERROR = "Unknown error"
    }

    object Defaults {
    }
}
