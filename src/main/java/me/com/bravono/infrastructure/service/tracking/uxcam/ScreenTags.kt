/*
 * Lists the named screens that are tagged in UXCam. UxCamTracker.tagScreen sends a constant's
 * title, not its name, with a language suffix added. For example, HOME_SCREEN reaches UXCam as
 * "Home Screen - EN" or "Home Screen - AR". Comparisons in tagScreen use the constant itself, so
 * two constants with the same title would be sent under one name even though they count as
 * different screens.
 */
package me.com.bravono.infrastructure.service.tracking.uxcam

/**
 * title is sent exactly as written, including its case, spaces and spelling, because tagScreen
 * only appends " - " and the language code.
 */
enum class ScreenTags(val title: String) {

    // Authentication Flow

    SPLASH_SCREEN("Splash Screen"),
    SIGNUP_SCREEN("Signup Screen"),
    OTP_SCREEN("OTP Screen"),

    // Home & Menu Screens

    HOME_SCREEN("Home Screen"),
    MENU_SCREEN("Menu Screen"),

    // Booking Initiation — Destination Selection

    DESTINATION_SELECTION_LANDMARK("Destination Selection - Landmark"),
    DESTINATION_SELECTION_MAP("Destination Selection - Map"),
    PICKUP_SELECTION_MAP("Pickup Selection - Map"),
    PICKUP_SELECTION_LANDMARK("Pickup Selection - Landmark"),

    // Booking Confirmation Flow

    PRICE_CHECK_SCREEN("Price Check Screen"),
    ADD_PROMO_SCREEN("Add Promo Screen"),
    PAYMENT_METHOD_SELECTION("Payment Method Selection"),
    ADD_CARD_SCREEN("Add Card Screen"),
    RIDE_REQUEST_SCREEN("Ride Request Screen"),

    // Booking Acceptance Flow

    FINALIZE_DRIVER("Finalizing Driver"),
    /**
     * Pre-acceptance and post-acceptance get separate tags, so the same cancel popup is recorded
     * separately for each ride stage.
     */
    CANCEL_RIDE_POPUP_PRE_ACCEPTANCE("Cancel Ride Popup - Pre Acceptance"),
    CANCEL_RIDE_POPUP_POST_ACCEPTANCE("Cancel Ride Popup - Post Acceptance"),

    // Ride Tracking & Completion Flow

    PRE_ARRIVAL_SCREEN("Pre-Arrival Screen"),
    POST_ARRIVAL_SCREEN("Post-Arrival Screen"),
    RIDE_RATING_SCREEN("Ride Rating Screen"),

    // Engagement Hub

    RIDE_HISTORY_SCREEN("Ride History Screen"),
    RIDE_DETAIL_SCREEN("Ride Detail Screen"),
    REPORT_ISSUE_SCREEN("Report Issue Screen"),
    NOTIFICATIONS_SCREEN("Nofications Screen"),
    MY_WALLET_SCREEN("My Wallet Screen"),
    WALLET_TOPUP_SCREEN("Wallet Topup Screen"),
    ADD_FAVOURITE_LOCATION_SCREEN("Add Favourite Location Screen"),
    REFERRAL_SCREEN("Referral Screen "),
    ABOUT_US_SCREEN("About Us Screen"),
    HELP_CENTER_SCREEN("Help Center Main"),
    SUPPORT_INBOX("Support Inbox"),
    HANDBOOK("HandBook"),
    LOGOUT_POPUP("Logout Popup"),
    EDIT_PROFILE_SCREEN("Edit Profile Screen"),
    SYBELIA_SCREEN("Sybelia Screen"),
    SYBELIA_FILTER_SCREEN("Sybelia Filter Screen"),
    SYBELIA_SORT_SCREEN("Sybelia Sort Screen"),
    /**
     * These titles are snake_case, unlike the rest, and are sent that way, e.g. "partnerapp_screen
     * - EN".
     */
    PARTNERAPP_SCREEN("partnerapp_screen"),
    TENANT_PAYMENT_SCREEN("tenant_payment_screen"),
    TENANT_BOOKING_CONFIRMATION_SCREEN("tenant_booking_confirmation_screen"),
    TENANT_BOOKING_DETAIL_SCREEN("tenant_booking_detail_screen"),
    /**
     * The subscription landing screen has one tag per subscription state, so each state is
     * recorded under its own name.
     */
    SUBSCRIPTION_LANDING_NOT_SUBSCRIBED_SCREEN("Subscription Landing Not Subscribed Screen"),
    SUBSCRIPTION_LANDING_SUBSCRIBED_SCREEN("Subscription Landing Subscribed Screen"),
    SUBSCRIPTION_CONFIRM_PAYMENT_METHOD_SCREEN("Subscription Confirm Payment Method Screen"),
    SUBSCRIPTION_SELECT_PAYMENT_METHOD_SCREEN("Subscription Select Payment Method Screen"),
    SUBSCRIPTION_MANAGE_SCREEN("Subscription Manage Screen"),
    SUBSCRIPTION_CANCEL_SHEET_SCREEN("Subscription Cancel Sheet Screen"),
    MY_CARDS_SCREEN("My Cards Screen"),
    ADD_NEW_CARD_SCREEN("Add New Card Screen"),
}
