/*
 * Lists deep-link destinations, each carrying a URL path; child screens extend their parent's
 * path, as /ride/details/rating extends /ride/details. Every entry passes null as its second
 * constructor argument.
 */
package me.com.bravono.deepLink.parentNavigationRouter

import android.net.Uri

/**
 * path is the only constructor value kept as a property, so it is the one value callers can read
 * from an entry.
 */
enum class DeepLinkRoute(val path: String, uri: Uri?) {
    HOME_SCREEN("/home",null),
    WALLET_SCREEN("/wallet",null),
    ADD_PAYMENT_METHOD_SCREEN("/wallet/addpayment",null),
    ACTIVE_RIDE_SCREEN("/ride/trip",null),
    RIDE_DETAILS_SCREEN("/ride/details",null),
    RIDE_RATING_SCREEN("/ride/details/rating",null),
    SUBSCRIPTION_SCREEN("/subscription",null),
    SUBSCRIPTION_RENEW_SCREEN("/subscription/renew",null),
    HELP_CENTER_SCREEN("/helpCenter",null),
    HELP_CENTER_SUPPORT_INBOX_SCREEN("/helpCenter/supportInbox",null),
    HELP_CENTER_HAND_BOOK_SCREEN("/helpCenter/handbook",null),
    RIDE_BOOKING_SCREEN("/ride/book",null),
    RIDE_BOOK_YELLOW("/ride/tenants",null),
    RIDE_BOOK_TENANT("/tenants",null),
    DINE_OUT_SCREEN("/sybelia",null),
    MOKAFA_EARN("/mokafa/earn",null),
    MOKAFA_BURN("/mokafa/burn",null),
}
