/*
 * Holds a second set of remote configuration lookup strings, mostly screen and tenant names plus a
 * few feature switches, as compile-time constants with no behaviour of their own.
 */
package me.com.bravono.infrastructure.firebase.remoteconfig

object RemoteConfigKeys {

    const val TENANT_SERVICE = "tenant_service"
    const val PARTNERAPP_SCREEN = "partnerapp_screen"
    const val PARTNERAPP_SCREEN_BACK = "partnerapp_screen_back"
    const val QLUB_MENU = "qlub_menu"
    const val MYRIDES_SCREEN_SV = "myrides_screen_sv"
    const val QLUB = "qlub"
    const val TENANT_CATEGORY = "tenant_category"
    const val DETAIL_SCREEN = "detail_screen"
    const val TENANT_PAYMENT_SCREEN = "tenant_payment_screen"
    const val TENANT_BOOKING_CONFIRMATION_SCREEN = "tenant_booking_confirmation_screen"
    const val TENANT_BOOKING_DETAILS_SCREEN = "tenant_booking_detials_screen"
    const val DISSATISFACTION_REASONS = "dissatisfaction_reasons"
    /**
     * This is_ switch and the dissatisfaction_reasons key above are separate parameters, and each
     * is read on its own.
     */
    const val IS_DISSATISFACTION_REASONS_ENABLED = "is_dissatisfaction_reasons_enabled"
    const val IS_RCRC_ENABLED = "is_rcrc_enabled"
    const val REFRESH_FARE_ESTIMATES_ON_EXPIRY = "refresh_fare_estimates_on_expiry"
    const val CA_ZALNEVIA_MAGIC = "ca_zalnevia_magic"
}
