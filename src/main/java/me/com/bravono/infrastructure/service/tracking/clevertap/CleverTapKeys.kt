/*
 * Collects the fixed strings used for CleverTap tracking in nested objects: screen and control
 * labels, event names, event sets, property strings, search sources, service types, screen
 * references, profile keys and notification channel text. Every member is a string constant, a
 * read-only Set, or a function or getter that returns one, so there is no mutable state and no
 * call order to respect. Most sets in EventNames pair a specific name with a kind label.
 * CleverTapInstance, Events and the aliases at the end of EventNames return those same instances
 * under other names. Many ScreenNames labels are the stems of those set names, but they are linked
 * only by matching text.
 */
package me.com.bravono.infrastructure.service.tracking.clevertap

/**
 * Kotlin creates each nested object lazily on its first use and separately from the others, so
 * reading one group does not initialize the rest unless its own initializers reach into them. The
 * same constant name recurs across groups with different values. SIDE_MENU is "SideMenu" in
 * ScreenNames, "Side_menu" in EventNames and "Side Menu" in EventProperties. References must
 * therefore stay qualified: importing the wrong object still compiles and silently yields the
 * other spelling.
 */
object CleverTapKeys {
    // Screen and element names
    /**
     * Event-name sets that the trackers send as one group; the CleverTap tracker sends the first name.
     */
    object CleverTapInstance {
        /**
         * The first access to any member here initializes CleverTapInstance. Its initializers read
         * EventNames, which forces EventNames to finish initializing first. EventNames never reads
         * back into this object, so none of these fields can see a null during startup. Each field
         * holds the very set instance from EventNames, not a copy. For example, notificationEvent
         * and notificationTargets below both refer to EventNames.notification, so === between them
         * is true.
         */
        val notificationEvent: Set<String> = EventNames.notification
        val driverAppTargets: Set<String> = EventNames.driverApp
        /**
         * Backed by EventNames.maxMenuItem, whose first element is ScreenNames.MAX_MENU_ITEM with
         * "_tap" appended. The field name and the source name differ, so a search for either one
         * should cover both.
         */
        val subscriptionMenuTargets: Set<String> = EventNames.maxMenuItem
        /**
         * Unlike the tap sets around it, this field points at a set whose kind label is
         * "screenview". The same holds for walletOpenedTargets, notificationOpenedTargets,
         * referralConfirmedTargets and helpCenterMainTargets. So walletOpenedTargets holds
         * "Wallet_sv", while walletTargets holds "Wallet_tap".
         */
        val subscriptionLandingTargets: Set<String> = EventNames.subscriptionLandingScreen
        val editProfileTargets: Set<String> = EventNames.editProfile
        val sideMenuTargets: Set<String> = EventNames.sideMenu
        val walletOpenedTargets: Set<String> = EventNames.walletScreen
        val walletTargets: Set<String> = EventNames.wallet
        val notificationOpenedTargets: Set<String> = EventNames.notificationScreen
        /**
         * Same instance as notificationEvent at the top of this object, so either name gives
         * identical results. Pointing EventNames.notification at a different set moves both fields
         * at once.
         */
        val notificationTargets: Set<String> = EventNames.notification
        val aboutTargets: Set<String> = EventNames.about
        val myCardsTargets: Set<String> = EventNames.myCards
        val logoutTargets: Set<String> = EventNames.logout
        val referralTargets: Set<String> = EventNames.referral
        val referralConfirmedTargets: Set<String> = EventNames.referralScreen
        val helpCenterTargets: Set<String> = EventNames.helpCenterMain
        val helpCenterMainTargets: Set<String> = EventNames.helpCenterMainScreen
        val myRidesTargets: Set<String> = EventNames.myRides
        /**
         * rideHistoryTargets and myRidesTargets are separate sets: ("RideHistory_tap", "tap") and
         * ("MyRides_tap", "tap").
         */
        val rideHistoryTargets: Set<String> = EventNames.rideHistory

        /**
         * Returns the cancel-before-accept keep-ride pair ("CancelBeforeAcceptKeepRide_tap",
         * "tap"); acceptedRideEvents below returns the cancel-before-arrive one. Both hand back
         * the existing EventNames instance, so repeated calls return the identical set and
         * allocate nothing.
         */
        fun requestedRideEvents(): Set<String> = EventNames.cancelBeforeAcceptKeepRide

        fun acceptedRideEvents(): Set<String> = EventNames.cancelBeforeArriveKeepRide

        /**
         * Unlike the functions above, this function and getDriverCancellationEvents build a new
         * one-element set on every call. Callers get equal but not identical sets, so compare them
         * with ==, not ===. The single string has no kind label, so elementAt(1) throws
         * IndexOutOfBoundsException here. Its text equals
         * EventProperties.CANCELLATION_CONTENT_VARIANT, so the same literal serves both as an
         * event name and as a property string.
         */
        fun getCancellationContentVariantEvents(): Set<String> = setOf("Cancellation Content Variant")

        /**
         * Also builds a fresh one-element set on every call. The text "Driver Cancellation"
         * appears nowhere else in this file, so this function is its only source.
         */
        fun getDriverCancellationEvents(): Set<String> = setOf("Driver Cancellation")
    }

    /**
     * PascalCase labels for screens and controls. Many are the stem of an EventNames set: WALLET
     * "Wallet" plus "_tap" gives "Wallet_tap", the first element of EventNames.wallet, and plus
     * "_sv" gives "Wallet_sv" in EventNames.walletScreen. Nothing here builds one from the other,
     * so renaming a label leaves the sets unchanged, and both must be edited together to stay
     * matched. Being const, each value is inlined at its use sites, so callers in other modules
     * see a change only after they are recompiled.
     */
    object ScreenNames {
        const val CHAT_TRANSLATE = "ChatTranslate"
        /**
         * Same string as CANCEL_BEFORE_ACCEPT_KEEP near the end of this object, so the two
         * constants are interchangeable. An equality check cannot tell which one a value came
         * from.
         */
        const val CANCEL_BEFORE_ACCEPT_KEEP_RIDE = "CancelBeforeAcceptKeepRide"
        const val CANCEL_DELETE_ACCOUNT_BUTTON = "CancelDeleteAccountButton"
        const val CHAT_CALL = "ChatCall"
        const val CANCEL_BEFORE_ACCEPT_SUBMIT = "CancelBeforeAcceptSubmit"
        const val SUBSCRIPTION_FAQ = "SubscriptionFAQ"
        const val CHAT_MESSAGE_PROXY = "ChatMessageProxy"
        const val CANCEL_BEFORE_ARRIVE = "CancelBeforeArrive"
        const val SUBSCRIPTION_CTA = "SubscriptionCTA"
        const val CHAT_SEND = "ChatSend"
        const val CANCEL_BEFORE_ARRIVE_REASON = "CancelBeforeArriveReason"
        const val SUBSCRIPTION_MANAGE = "SubscriptionManage"
        const val PICKUP_SELECT_CONFIRM = "PickupSelectConfirm"
        const val CANCEL_BEFORE_ARRIVE_KEEP_RIDE = "CancelBeforeArriveKeepRide"
        const val SUBSCRIPTION_PAYMENT_POPUP = "SubscriptionPaymentPopup"
        const val PICKUP_SELECT_RECENTER = "PickupSelectRecenter"
        const val CANCEL_BEFORE_ARRIVE_SUBMIT = "CancelBeforeArriveSubmit"
        const val SUBSCRIPTION_CARD_SELECTED = "SubscriptionCardSelected"
        const val PICKUP_SELECT = "PickupSelect"
        const val RATING_SCREEN = "RatingScreen"
        /**
         * Compare EventProperties.RIDE_HISTORY, which is "ride_history". The constant name is the
         * same but the spelling and case differ, so the two never compare equal.
         */
        const val RIDE_HISTORY = "RideHistory"
        const val PRICE_CHECK_SUBSCRIPTION = "PriceCheckSubscription"
        const val RATING_STARS = "RatingStars"
        const val RIDE_HISTORY_REBOOK = "RideHistoryRebook"
        const val PRICE_CHECK_SERVICE = "PriceCheckService"
        const val RATING_COMPLIMENT = "RatingCompliment"
        const val RIDE_DETAILS = "RideDetails"
        const val PRICE_CHECK_PICKUP = "PriceCheckPickup"
        const val RATING_SKIP = "RatingSkip"
        const val RIDE_DETAILS_REBOOK = "RideDetailsRebook"
        const val PRICE_CHECK_PAYMENT = "PriceCheckPayment"
        const val SUBSCRIPTION_BANNER = "SubscriptionBanner"
        const val RIDE_DETAILS_REPORT = "RideDetailsReport"
        const val PRICE_CHECK_PROMO = "PriceCheckPromo"
        const val SUBSCRIPTION_LANDING = "SubscriptionLanding"
        const val RIDE_DETAILS_HOME = "RideDetailsHome"
        const val PRICE_CHECK_CONFIRM = "PriceCheckConfirm"
        const val SIDE_MENU = "SideMenu"
        const val EXPIRY = "Expiry"
        const val DESTINATION_SELECT = "DestinationSelect"
        const val HOMESCREEN_RECENTER_ICON = "HomescreenRecenterIcon"
        /**
         * Upper-case "CVV" is the stem of EventNames.cvv, "CVV_tap". EXPIRY, CARD_NUMBER and
         * CARD_NAME are stems in the same way for the card-entry tap sets.
         */
        const val CVV = "CVV"
        const val DESTINATION_SELECT_LANDMARK = "DestinationSelectLandmark"
        const val HOMESCREEN_SERVICE = "HomescreenService"
        const val REFERRAL_COPY = "ReferralCopy"
        const val DESTINATION_SELECT_MAP = "DestinationSelectMap"
        const val HOMESCREEN_CHOOSE_SAVED_PLACE = "HomescreenChooseSavedPlace"
        const val REFERRAL_SHARE = "ReferralShare"
        const val DESTINATION_SELECT_SAVED = "DestinationSelectSaved"
        const val HOMESCREEN_BANNER = "HomescreenBanner"
        const val DESTINATION_SELECT_RECENT = "DestinationSelectRecent"
        /**
         * Equal to EventNames.MENU, which is also "Menu". It is also the stem of
         * EventNames.menuScreen, "Menu_sv".
         */
        const val MENU = "Menu"
        const val DESTINATION_SELECT_FINAL = "DestinationSelectFinal"
        const val EDIT_PROFILE = "EditProfile"
        const val DESTINATION_SELECT_FAVOURITE = "DestinationSelectFavourite"
        /**
         * The value "ZalneviaMax" does not follow from the constant name, so trace it by value.
         * maxMenuItem in EventNames uses the same label with "_tap".
         */
        const val MAX_MENU_ITEM = "ZalneviaMax"
        const val PRICE_CHECK_DESTINATION = "PriceCheckDestination"
        const val MY_RIDES = "MyRides"
        const val PRICE_CHECK_PROMO_APPLY = "PriceCheckPromoApply"
        const val NOTIFICATION = "Notification"
        const val RIDE_REQUESTED_RECENTER = "RideRequestedRecenter"
        const val WALLET = "Wallet"
        const val RIDE_REQUESTED_AD = "RideRequestedAd"
        const val WALLET_ADD = "WalletAdd"
        const val RIDE_REQUESTED_CANCEL = "RideRequestedCancel"
        const val WALLET_PREFERENCE = "WalletPreference"
        const val RIDE_ACCEPTED_CHAT = "RideAcceptedChat"
        const val WALLET_HISTORY = "WalletHistory"
        const val RIDE_BOARDED_CHAT = "RideBoardedChat"
        const val WALLET_TOPUP = "WalletTopup"
        /**
         * There are three spellings of app open: this "AppOpen", EventNames.APP_OPEN "App Open"
         * and EventNames.APP_OPEN_SOURCE "app_open". The set EventNames.appOpenSuccess begins with
         * "AppOpen_Success", which is built on this one.
         */
        const val APP_OPEN = "AppOpen"
        const val RIDE_ACCEPTED_PHONE = "RideAcceptedPhone"
        const val TOPUP_ADD_CARD = "TopupAddCard"
        /**
         * The only snake_case value in ScreenNames. It differs from the first element of
         * EventNames.tenantPaymentScreen, "tenantPaymentScreenSv", and from
         * EventNames.TENANT_PAYMENT, "tenant_payment", so each of these strings stands on its own.
         */
        const val TENANT_PAYMENT_SCREEN = "tenant_payment_screen"
        const val RIDE_BOARDED_PHONE = "RideBoardedPhone"
        const val ADD_CARD = "AddCard"
        const val SIGNUP_PHONE_BOX = "SignupPhoneBox"
        const val RIDE_ACCEPTED_WHATSAPP = "RideAcceptedWhatsapp"
        const val CARD_NUMBER = "CardNumber"
        const val SIGNUP_CONTINUE = "SignupContinue"
        const val RIDE_BOARDED_WHATSAPP = "RideBoardedWhatsapp"
        const val CARD_NAME = "CardName"
        const val SIGNUP_COUNTRY_FLAG = "SignupCountryFlag"
        const val RIDE_ACCEPTED_AD = "RideAcceptedAd"
        const val MY_CARDS = "MyCards"
        const val SIGNUP_COUNTRY_SELECT = "SignupCountrySelect"
        const val RIDE_ACCEPTED_SHARE_DETAILS = "RideAcceptedShareDetails"
        const val MY_CARDS_ADD = "MyCardsAdd"
        /**
         * The label is "SignupCountryIvr", while EventNames.signupCountryIvr begins with
         * "SignupCountryIVR_sv". String comparison is case-sensitive, so adding a suffix to this
         * label does not produce that event name.
         */
        const val SIGNUP_COUNTRY_IVR = "SignupCountryIvr"
        const val RIDE_BOARDED_SHARE_DETAILS = "RideBoardedShareDetails"
        const val REFERRAL = "Referral"
        const val SIGNUP_SUCCESS = "SignupSuccess"
        const val RIDE_ACCEPTED_CANCEL = "RideAcceptedCancel"
        const val ABOUT = "About"
        const val SIGNUP_FAILURE = "SignupFailure"
        /**
         * The underscore inside the value is part of the stem. Adding "_sv" gives
         * "RideAcceptedCancel_BottomSheet_sv", the first element of
         * EventNames.rideAcceptedCancelBottomSheetScreen. The two constants after it extend the
         * stem with "Cancel" and "Phone" before "_tap".
         */
        const val RIDE_ACCEPTED_CANCEL_BOTTOM_SHEET = "RideAcceptedCancel_BottomSheet"
        const val HELP_CENTER_MAIN = "HelpCenterMain"
        const val CONTINUE_FACEBOOK = "ContinueFacebook"
        const val RIDE_ACCEPTED_CANCEL_BOTTOM_SHEET_CANCEL = "RideAcceptedCancel_BottomSheetCancel"
        const val HELP_HANDBOOK = "HelpHandbook"
        const val GENERAL_INFO = "GeneralInfo"
        const val RIDE_ACCEPTED_CANCEL_BOTTOM_SHEET_PHONE = "RideAcceptedCancel_BottomSheetPhone"
        const val HELP_SUPPORT = "HelpSupport"
        const val GENERAL_INFO_NAME = "GeneralInfoName"
        const val RIDE_ACCEPTED_RECENTER = "RideAcceptedRecenter"
        const val HELP_REPORT = "HelpReport"
        const val GENERAL_INFO_EMAIL = "GeneralInfoEmail"
        const val RIDE_BOARDED_RECENTER = "RideBoardedRecenter"
        const val HELP_DELIVERY = "HelpDelivery"
        const val GENERAL_INFO_DOB = "GeneralInfoDOB"
        /**
         * Ends in "HomeTap", whereas EventNames.rideAcceptedHome is "RideAcceptedHome_tap". The
         * same holds for RIDE_BOARDED_HOME_TAP and rideBoardedHome, so these two labels are not
         * stems of their event names.
         */
        const val RIDE_ACCEPTED_HOME_TAP = "RideAcceptedHomeTap"
        const val HELP_ABOUT = "HelpAbout"
        const val GENERAL_INFO_FINISH = "GeneralInfoFinish"
        const val RIDE_BOARDED_HOME_TAP = "RideBoardedHomeTap"
        const val LOGOUT = "Logout"
        const val OTP = "Otp"
        const val RIDE_BOARDED = "RideBoarded"
        const val DRIVER_APP = "DriverApp"
        /**
         * Stem of EventNames.maxOtpVerificationScreen, "MaxOtpVerification_sv". OTP and
         * OTP_VERIFICATION are separate stems: OTP gives "Otp_Success" and "Otp_Fail", and
         * OTP_VERIFICATION gives "OtpVerification_sv".
         */
        const val MAX_OTP_VERIFICATION = "MaxOtpVerification"
        const val RIDE_BOARDED_AD = "RideBoardedAd"
        const val EMAIL = "Email"
        const val OTP_VERIFICATION = "OtpVerification"
        const val RIDE_BOARDED_EMERGENCY = "RideBoardedEmergency"
        const val AGE = "Age"
        const val OTP_EDIT = "OtpEdit"
        const val CONFIRM_RIDE_REQUEST = "ConfirmRideRequest"
        const val GENDER = "Gender"
        const val OTP_RESEND = "OtpResend"
        const val RIDE_ACCEPTED_API = "RideAcceptedAPI"
        const val EDUCATION = "Education"
        const val IVR_CALL = "IvrCall"
        const val REQUEST_RIDE_AGAIN = "RequestRideAgain"
        const val EMPLOYMENT = "Employment"
        const val IVR_ERROR_POPUP = "IvrErrorPopup"
        const val RIDE_REOFFERED_API = "RideReofferedAPI"
        const val MARITAL_STATUS = "MaritalStatus"
        const val OTP_VERIFY_BUTTON = "OtpVerifyButton"
        const val CANCEL_BEFORE_ACCEPT = "CancelBeforeAccept"
        const val RESET_MOBILE = "ResetMobile"
        const val OTP_INCORRECT = "OtpIncorrect"
        const val CANCEL_BEFORE_ACCEPT_REASON = "CancelBeforeAcceptReason"
        const val DELETE_ACCOUNT = "DeleteAccount"
        const val CHAT = "Chat"
        /**
         * Holds the same value as CANCEL_BEFORE_ACCEPT_KEEP_RIDE near the top:
         * "CancelBeforeAcceptKeepRide", which is the stem of
         * EventNames.cancelBeforeAcceptKeepRide.
         */
        const val CANCEL_BEFORE_ACCEPT_KEEP = "CancelBeforeAcceptKeepRide"
        const val DELETE_ACCOUNT_BUTTON = "DeleteAccountButton"
    }

    // Event Names
        object EventNames {
            /**
             * Event names come in three forms: single constants in mixed styles, two-element sets
             * pairing a name with a kind label, and aliases at the end that return those sets
             * under other names. Case and spacing are part of each value. For example,
             * RIDE_REQUESTED "Ride Requested" and RIDE_REQUESTED_VIEW "RideRequested" are distinct
             * names.
             */
            const val SKIP_DESTINATION_CONFIRMED = "Skip Destination Confirmed"
            const val SUBSCRIPTION_PAYMENT_STATUS = "Subscription Payment Status"
            const val AD_BANNER_CLICK = "Ad Banner Click"
            const val TENANT_BOOKING_DETAILS = "tenant_booking_details"
            const val RIDE_FLOW_TRIGGERED = "Ride Flow Triggered"
            const val SUBSCRIPTION_ACTIVATED = "Subscription Activated"
            /**
             * The ad constants here are lower snake_case, unlike AD_BANNER_CLICK and
             * AD_BANNER_IMPRESSION, which use Title Case with spaces. Both styles sit side by
             * side, and each value must be matched exactly as written.
             */
            const val ADMOB_ADS_FAILED = "admob_ads_failed"
            const val DESTINATION_SELECTION = "destination_selection"
            const val PROXY_SERVICE_SELECTED = "Proxy Service Selected"
            const val SUBSCRIPTION_PAYMENT_FAILED = "Subscription Payment Failed"
            const val ADMOB_ADS_SHOWING = "admob_ads_showing"
            /**
             * Same string as ScreenReferences.PRICE_CHECK_SCREEN. RIDE_REQUESTED_SCREEN,
             * SIGNUP_SCREEN and HOME_SCREEN also equal their ScreenReferences namesakes.
             * PRICE_CHECK_SCREEN_TITLE "Price Check Screen", PRICE_CHECK "PriceCheck" and the set
             * priceCheckScreen "PriceCheck_sv" are further distinct spellings.
             */
            const val PRICE_CHECK_SCREEN = "price_check_screen"
            const val BANNER_CLICKED = "Banner Clicked"
            const val SUBSCRIPTION_PAYMENT_METHOD_CLICKED = "Subscription Payment Method Clicked"
            const val INTERNAL_ADS_SHOWING = "internal_ads_showing"
            const val RIDE_REQUESTED_SCREEN = "ride_requested_screen"
            const val SAVED_PLACES_CLICKED = "Saved Places Clicked"
            const val SUBSCRIPTION_PAYMENT_METHOD_SELECTED = "Subscription Payment Method Selected"
            /**
             * Some single constants already end in "_sv" or "_tap", such as this one and
             * INBOX_TAP. They are plain strings, not the name-and-label pairs declared further
             * down, so code that expects a set cannot take them directly.
             */
            const val HELP_CENTER_SCREEN_SV = "help_center_screen_sv"
            const val OTP_VERIFICATION_SCREEN = "otp_verification_screen"
            const val SAVED_PLACES_SELECTED = "Saved Places Selected"
            const val CANCEL_SUBSCRIPTION_CLICKED = "Cancel Subscription Clicked"
            const val INBOX_TAP = "inbox_tap"
            const val SUBSCRIPTION_SCREEN = "subscription_screen"
            const val CONFIRM_DESTINATION_VIEW_PRESENTED = "Confirm Destination View Presented"
            const val SUBSCRIPTION_CANCELLED = "Subscription Cancelled"
            const val INBOX_DETAIL_SCREEN_SV = "inbox_detail_screen_sv"
            const val DEST_SCREEN = "dest_screen"
            const val DESTINATION_CONFIRMED = "Destination Confirmed"
            const val MANAGE_SUBSCRIPTION_CLICKED = "Manage Subscription Clicked"
            const val REPORT_AN_ISSUE_TAP = "report_an_issue_tap"
            const val PICKUP_SCREEN = "pickup_screen"
            const val PICKUP_CONFIRMED = "Pickup Confirmed"
            const val MANAGE_SUBSCRIPTION_PAGE = "Manage Subscription Page"
            const val REPORT_AN_ISSUE_SCREEN_SV = "report_an_issue_screen_sv"
            const val PICKUP_SELECTION = "pickup_selection"
            const val RIDE_COMPLETED = "Ride Completed"
            const val EDIT_SUBSCRIPTION_PAYMENT_METHOD = "Edit Subscription Payment Method"
            const val HELP_CENTER_CATEGORIES_SV = "help_center_categories_sv"
            const val CONFIRM_PICKUP = "confirm_pickup"
            const val RIDE_REQUESTED = "Ride Requested"
            const val SUBSCRIPTION_PAYMENT_METHOD_UPDATED = "Subscription Payment Method Updated"
            const val TICKET_DETAILS_SV = "ticket_details_sv"
            const val CONFIRM_DESTINATION = "confirm_destination"
            const val SAVED_PLACES_SCREEN_PRESENTED = "Saved Places Screen Presented"
            const val SUBSCRIBE_CTA_CLICKED = "subscribe_cta_clicked"
            const val AOS = "aos"
            const val CONFIRMATION_SCREEN_PRESENTED = "Confirmation Screen Presented"
            /**
             * YES and NO are capitalised words, while EventProperties.ON and OFF are upper case.
             * They are separate values.
             */
            const val YES = "Yes"
            const val APP_SHORTCUT = "app_shortcut"
            const val SERVICE_CAR_SELECTED = "Service Car Selected"
            const val NO = "No"
            const val REBOOK_RIDE = "rebook_ride"
            const val INVALID_PROMO_CODE_ADDED = "Invalid Promo Code Added"
            const val PASSENGER = "Passenger"
            const val REVERSE_REBOOK_RIDE = "reverse_rebook_ride"
            const val PROMO_CODE_CLICKED = "Promo Code Clicked"
            const val NOT_ASSIGNED = "Not Assigned"
            const val REBOOK_FROM_RIDE_DETAIL = "rebook_from_ride_detail"
            const val RIDE_CONFIRMED = "Ride Confirmed"
            const val BEFORE_ARRIVED = "Before Arrived"
            const val REBOOK_FROM_RIDE_HISTORY = "rebook_from_ride_history"
            const val PROMO_CODE_APPLIED = "Promo Code Applied"
            const val AFTER_ARRIVED = "After Arrived"
            const val REVERSE_REBOOK_FROM_RIDE_DETAIL = "reverse_rebook_from_ride_detail"
            const val PROMO_NAME = "PromoName"
            const val DASHBOARD = "Dashboard"
            const val REVERSE_REBOOK_FROM_RIDE_HISTORY = "reverse_rebook_from_ride_history"
            const val CHANGE_PAYMENT_SELECTED = "Change Payment Selected"
            const val PRICE_CHECK_SCREEN_TITLE = "Price Check Screen"
            const val AUTO_MAP_LINK_DETECTED = "auto_map_link_detected"
            const val ADD_CARD_CLICKED = "Add Card Clicked"
            const val UPSELL = "upsell"
            const val CREATE_RIDE_FROM_AUTO_MAP_LINK = "create_ride_from_auto_map_link"
            const val PAYMENT_METHOD_CLICKED = "Payment Method Clicked"
            const val MENU = "Menu"
            const val SEARCH_LOCATION_MAP_LINK_PASTED = "search_location_map_link_pasted"
            const val DRIVER_ARRIVED_AT_PASSENGER_LOCATION = "Driver Arrived at Passenger Location"
            const val PUSH_NOTIFICATION = "Push Notification"
            /**
             * The stem of the set splashScreen, "SplashScreen_sv", and distinct from
             * ScreenReferences.SPLASH, "splash". HOMESCREEN_DASHBOARD is likewise the stem of
             * homescreenDashboard.
             */
            const val SPLASH_SCREEN = "SplashScreen"
            const val RIDE_STARTED = "Ride Started"
            const val UNSUBSCRIBED = "UnSubscribed"
            const val HOMESCREEN_DASHBOARD = "HomescreenDashboard"
            const val RIDE_CANCELLED_AFTER_ACCEPTANCE = "Ride Cancelled After Acceptance"
            const val CREDIT_CARD = "Credit Card"
            const val PRICE_CHECK = "PriceCheck"
            const val WALLET = "Wallet"
            const val RIDE_REQUESTED_VIEW = "RideRequested"
            const val RIDE_REQUEST_PRESENTED = "Ride request presented"
            const val SUCCESS = "Success"
            const val RIDE_ACCEPTED_VIEW = "RideAccepted"
            const val RATING_POPUP_PRESENTED = "Rating Popup Presented"
            const val FAILED = "Failed"
            const val SIGNUP = "signup"
            const val RIDE_RATING_SUBMITTED = "Ride Rating Submitted"
            const val LOGOUT_CONFIRMED = "Logout Confirmed"
            const val BELNEFEN_CLICKED = "Belnefen Clicked"
            const val TAP_ON_EDIT_PROFILE = "Tap on Edit Profile"
            const val TENANT_TAP = "tenant_tap"
            const val BELNEFEN_NUMBER_SCREEN_PRESENTED = "Belnefen Number Screen Presented"
            const val TAP_ON_EDIT = "Tap on Edit"
            const val SYBELIA_SELECT_TAP = "sybelia_select_tap"
            const val BELNEFEN_ACCOUNT_VERIFICATION = "Belnefen account verification"
            const val UPDATE = "Update"
            const val SYBELIA_SCREEN_SV = "sybelia_screen_sv"
            const val BELNEFEN_OTP_SCREEN = "Belnefen OTP Screen"
            const val CONFIRM = "Confirm"
            const val SYBELIA_BOOK_RIDE_TAP = "sybelia_book_ride_tap"
            const val BELNEFEN_TOP_UP_CLICKED = "Belnefen Top-up Clicked"
            const val PROMOTIONAL_SWITCH = "promotional_switch"
            const val SYBELIA_QLUB_BADGE_TAP = "sybelia_qlub_badge_tap"
            const val BELNEFEN_NUMBER_EDIT_CLICK = "Belnefen Number Edit Click"
            const val SYBELIA_LOCATION_TAP = "sybelia_location_tap"
            const val BELNEFEN_AMOUNT_REDEMPTION = "Belnefen Amount Redemption"
            const val NOTIFICATIONS_CLICKED = "Notifications Clicked"
            const val SYBELIA_FILTER_TAP = "sybelia_filter_tap"
            const val BELNEFEN_NUMBER_CONFIRMED_CLICKED = "Belnefen Number Confirmed Clicked"
            const val WALLET_CLICKED = "Wallet Clicked"
            const val SYBELIA_FILTER_SCREEN_SV = "sybelia_filter_screen_sv"
            const val BELNEFEN_BURN_BANNER_CLICKED = "Belnefen Burn Banner Clicked"
            const val WALLET_DISABLED = "Wallet Disabled"
            const val SYBELIA_FILTER_APPLY_TAP = "sybelia_filter_apply_tap"
            const val BELNEFEN_EARN_BANNER_CLICKED = "Belnefen Earn Banner Clicked"
            const val WALLET_ENABLED = "Wallet Enabled"
            const val SYBELIA_SORT_TAP = "sybelia_sort_tap"
            const val APP_OPEN = "App Open"
            const val MY_CARDS_CLICKED = "My Cards Clicked"
            const val SYBELIA_SORT_SCREEN_SV = "sybelia_sort_screen_sv"
            const val MY_CARDS_SCREEN_PRESENTED = "My Cards Screen Presented"
            const val SYBELIA_SORT_APPLY_TAP = "sybelia_sort_apply_tap"
            const val SIGN_UP_SUCCESS = "Sign Up Success"
            const val ADD_NEW_CARD_CLICKED = "Add New Card Clicked"
            const val SYBELIA_RECOMMENDED_PLACE_TAP = "sybelia_recommended_place_tap"
            const val SIGN_IN_SUCCESSFULLY = "Sign in Successfully"
            const val CREDIT_CARD_SAVED = "Credit Card Saved"
            const val TABBY_REGISTRATION_COMPLETED_SUCCESSFULLY = "Tabby Registration Completed Successfully"
            const val USER_ONBOARDED_SUCCESS = "User Onboarded Success"
            const val ADD_NEW_CREDIT_CARD_REQUESTED = "Add New Credit Card Requested"
            const val TABBY_REGISTRATION_FAILED = "Tabby Registration Failed"
            const val CREDIT_CARD_ADDED_SUCCESSFULLY = "Credit Card Added Successfully"
            const val REQUEST_RIDE_USING_TABBY_FAILED = "Request Ride Using Tabby Failed"
            const val APP_OPEN_SOURCE = "app_open"
            const val CREDIT_CARD_NOT_ADDED_SUCCESSFULLY = "Credit Card Not Added Successfully"
            /**
             * Upper case with a space, as are OTP_RECEIVED and OTP_VERIFIED below. Any comparison
             * against these must use the same case.
             */
            const val NOTIFICATION_RECEIVED = "NOTIFICATION RECEIVED"
            const val SIGNUP_SCREEN = "signup_screen"
            const val SUBSCRIPTION_HOOK_CLICKED = "Subscription Hook Clicked"
            const val OTP_RECEIVED = "OTP RECEIVED"
            const val HOME_SCREEN = "home_screen"
            const val RENEW_BANNER_CLICKED = "Renew Banner Clicked"
            const val OTP_VERIFIED = "OTP VERIFIED"
            const val TENANT_SERVICE = "tenant_service"
            const val SUBSCRIPTION_LANDING_PAGE = "Subscription Landing Page"
            const val CLICK_PAYMENT_METHODS_TOOLTIP_SHOWN = "Click Payment Methods ToolTip Shown"
            const val SIDE_MENU = "Side_menu"
            const val DASHBOARD_PRESENTED = "Dashboard Presented"
            const val SUBSCRIPTION_FLOW_INITIATED = "Subscription Flow Initiated"
            const val STORE_RATING_POPUP_PRESENTED = "Store Rating Popup Presented"
            /**
             * Mixes PascalCase with a snake suffix. The set myRidesScreen uses all lower case,
             * "myrides_screen_sv", so the two strings differ.
             */
            const val MY_RIDES_SCREEN = "MyRides_screen"
            const val WHERE_TO_CLICKED = "Where To Clicked"
            const val SUBSCRIPTION_CONFIRMATION_SCREEN = "Subscription Confirmation Screen"
            const val RATE_ON_APP_STORE_CLICKED = "Rate On App Store Clicked"
            const val PARTNERAPP_SCREEN = "partnerapp_screen"
            const val SKIP_DESTINATION_CLICKED = "Skip Destination Clicked"
            const val SUBSCRIPTION_CONFIRMED = "Subscription Confirmed"
            const val AD_BANNER_IMPRESSION = "Ad Banner Impression"
            const val TENANT_PAYMENT = "tenant_payment"

            /**
             * Builds a new one-element set around SUBSCRIPTION_SCREEN on every call. Unlike the
             * pair vals below, it has no kind label, so only the first element exists.
             */
            fun subscriptionScreenEvent(): Set<String> = setOf(SUBSCRIPTION_SCREEN)

            /**
             * From here on the sets are built with setOf, which keeps the order of its arguments.
             * Iterating any pair therefore yields the specific name first and the kind label
             * ("tap", "screenview", "success" or "fail") second: first() on the next pair returns
             * its "_sv" name, and last() returns "screenview". setOf also drops duplicates, so a
             * pair whose two arguments were equal would shrink to one element. These vals are
             * initialized in declaration order on first use of EventNames, and none reads another,
             * so reordering them is harmless.
             */
            val qlub = setOf("qlub_sv","screenview")
            val qlubMenu = setOf("qlub_menu_tap","tap")
            val partnerAppScreen = setOf("partnerapp_screen_sv","screenview")
            val partnerAppBack = setOf("partnerapp_screen_back_tap","tap")
            val myRidesScreen = setOf("myrides_screen_sv","screenview")
            val tenantCategory = setOf("tenant_category_tap","tap")
            val tenantBookingDetail = setOf("tenant_booking_detail_tap","tap")
            val tenantPaymentScreen = setOf("tenantPaymentScreenSv","screenview")
            val tenantBookingConfirmationScreen = setOf("tenant_booking_confirmation_screen_sv","screenview")
            val tenantBookingDetailsScreen = setOf("tenant_booking_detials_screen_sv","screenview")
            val tenantDownloadInvoice = setOf("tenant_download_invoice_tap","tap")
            val tenantTalkToSupport = setOf("tenant_talk_to_zalnevia_tap","tap")
            val deeplink = setOf("deeplink_tap","tap")
            val generalInfoScreen = setOf("GeneralInfo_sv","screenview")
            val generalInfoName = setOf("GeneralInfoName_tap","tap")
            val generalInfoEmail = setOf("GeneralInfoEmail_tap","tap")
            val generalInfoDob = setOf("GeneralInfoDOB_tap","tap")
            val generalInfoFinish = setOf("GeneralInfoFinish_tap","tap")
            val cancelReasonSubmit = setOf("CancelReasonSubmit_Tap","tap")
            /**
             * The name carries no "_tap" suffix, yet its kind label is "tap". The label is the
             * second element, not a suffix of the first.
             */
            val sharedRideLink = setOf("Shared_Ride_Link","tap")
            /**
             * These four sets hold one string each and no kind label. Their size is 1 and
             * elementAt(1) would throw, so code that treats every EventNames set as a pair must
             * allow for them. tenantWebviewClosed right after them is a normal pair again.
             */
            val tenantBookingSuccess = setOf("tenantBookingSuccess")
            val tenantBookingFailed = setOf("tenantBookingFailed")
            val tenantBookingPaymentSuccess = setOf("tenantBookingPaymentSuccess")
            val tenantBookingPaymentFailed = setOf("tenantBookingPaymentFailed")
            val tenantWebviewClosed = setOf("tenantWebviewClosed","tap")
            /**
             * Outcomes use the labels "success" and "fail": appOpenSuccess, signupSuccess and
             * signupFail, otpSuccess and otpFail, and the ride outcome sets further down. The name
             * part keeps a capitalised "_Success" or "_Fail" suffix, while the label is lower
             * case.
             */
            val appOpenSuccess = setOf("AppOpen_Success","success")
            val signupScreen = setOf("Signup_sv","screenview")
            val signupPhoneBox = setOf("SignupPhoneBox_tap","tap")
            val continueFacebook = setOf("ContinueFacebook_tap","tap")
            val signupContinue = setOf("SignupContinue_tap","tap")
            val signupCountryFlag = setOf("SignupCountryFlag_tap","tap")
            val signupCountrySelect = setOf("SignupCountrySelect_tap","tap")
            val signupCountryIvr = setOf("SignupCountryIVR_sv","screenview")
            val signupSuccess = setOf("Signup_Success","success")
            val signupFail = setOf("Signup_Fail","fail")
            /**
             * "HomePageBanner_Tap", with a capital P and a capital T, is distinct from
             * homepageBanner further down, "HomepageBanner_tap". Likewise
             * homescreenChooseSavedPlaceTap ("_Tap") and homescreenChooseSavedPlace ("_tap") are
             * different sets. Each is reached through its own alias near the end.
             */
            val homePageBanner = setOf("HomePageBanner_Tap","tap")
            val homescreenChooseSavedPlaceTap = setOf("HomescreenChooseSavedPlace_Tap","tap")
            val featuredBanner = setOf("FeaturedBanner_Tap","tap")
            /**
             * Reached as inboxClicked(). The bell tap is not the same set as notification
             * ("Notification_tap"), which CleverTapInstance uses.
             */
            val homescreenNotificationBell = setOf("HomescreenNotificationBell_Tap","tap")
            val homescreenSkip = setOf("HomescreenSkip_Tap","tap")
            val otpVerificationScreen = setOf("OtpVerification_sv","screenview")
            val otpEdit = setOf("OtpEdit_tap","tap")
            val otpResend = setOf("OtpResend_tap","tap")
            val ivrCall = setOf("IvrCall_tap","tap")
            val ivrErrorPopup = setOf("IvrErrorPopup_sv","screenview")
            val maxOtpVerificationScreen = setOf("MaxOtpVerification_sv","screenview")
            val otpVerifyButton = setOf("OtpVerifyButton_tap","tap")
            val otpSuccess = setOf("Otp_Success","success")
            val otpFail = setOf("Otp_Fail","fail")
            val otpIncorrectScreen = setOf("OtpIncorrect_sv","screenview")
            val splashScreen = setOf("SplashScreen_sv","screenview")
            val homescreenDashboard = setOf("HomescreenDashboard_sv","screenview")
            val destinationSelectLandmarkScreen = setOf("DestinationSelectLandmark_sv","screenview")
            /**
             * destinationSelectMap and destinationSelectMapTap below hold the same two strings. ==
             * between them is true, but they are separate instances, so identity checks tell them
             * apart while content checks do not.
             */
            val destinationSelectMap = setOf("DestinationSelectMap_tap","tap")
            val destinationSelectSaved = setOf("DestinationSelectSaved_tap","tap")
            val destinationSelectRecent = setOf("DestinationSelectRecent_tap","tap")
            val pickupSelectScreen = setOf("PickupSelect_sv","screenview")
            val pickupSelectConfirm = setOf("PickupSelectConfirm_tap","tap")
            /**
             * The stem PriceCheck matches EventNames.PRICE_CHECK. The tap sets that follow use the
             * ScreenNames PRICE_CHECK_* stems; for example, "PriceCheckPromoApply" plus "_tap"
             * gives the first element of priceCheckPromoApply.
             */
            val priceCheckScreen = setOf("PriceCheck_sv","screenview")
            val schedulePickupTime = setOf("SchedulePickupTime_tap","screenview")
            val scheduledRideCreated = setOf("ScheduledRideCreated_Success","screenview")
            val cancelScheduledRide = setOf("CancelScheduldeRide_tap","screenview")
            val scheduledRideCancelled = setOf("ScheduledRideCancelled_Success","screenview")
            val landmarkPopupScreen = setOf("LandmarkPopup_sv","screenview")
            val landmarkPopup = setOf("LandmarkPopup_tap","tap")
            val pickupSelectRecenter = setOf("PickupSelectRecenter_tap","tap")
            val pickupSelect = setOf("PickupSelect_tap","tap")
            /**
             * destinationSelectScreen is what destinationSelected() returns, and destinationSelect
             * is what whereToClicked() returns; see the aliases at the end.
             */
            val destinationSelectScreen = setOf("DestinationSelect_sv","screenview")
            val destinationSelect = setOf("DestinationSelect_tap","tap")
            val destinationSelectLandmark = setOf("DestinationSelectLandmark_tap","tap")
            val destinationSelectMapTap = setOf("DestinationSelectMap_tap","tap")
            val destinationSelectFinal = setOf("DestinationSelectFinal_tap","tap")
            val destinationSelectFavourite = setOf("DestinationSelectFavourite_tap","tap")
            val priceCheckSubscription = setOf("PriceCheckSubscription_tap","tap")
            val priceCheckService = setOf("PriceCheckService_tap","tap")
            val priceCheckPickup = setOf("PriceCheckPickup_tap","tap")
            val priceCheckPayment = setOf("PriceCheckPayment_tap","tap")
            val priceCheckPromo = setOf("PriceCheckPromo_tap","tap")
            val priceCheckConfirm = setOf("PriceCheckConfirm_tap","tap")
            val priceCheckDestination = setOf("PriceCheckDestination_tap","tap")
            val priceCheckPromoApply = setOf("PriceCheckPromoApply_tap","tap")
            val chatScreen = setOf("Chat_sv","screenview")
            val chatTranslate = setOf("ChatTranslate_tap","tap")
            val chatCall = setOf("ChatCall_tap","tap")
            val chatMessageProxy = setOf("ChatMessageProxy_tap","tap")
            val chatSend = setOf("ChatSend_tap","tap")
            val rideRequestedSuccess = setOf("RideRequested_Success","success")
            val rideRequestedFail = setOf("RideRequested_Fail","fail")
            val ridesRequestedScreen = setOf("RidesRequested_sv","screenview")
            val rideRequestedRecenter = setOf("RideRequestedRecenter_tap","tap")
            val rideRequestedAd = setOf("RideRequestedAd_tap","tap")
            val rideRequestedCancel = setOf("RideRequestedCancel_tap","tap")
            val reRequestRide = setOf("ReRequestRide_tap","tap")
            val reofferedRideSuccess = setOf("ReofferedRide_Success","success")
            val rideAcceptedSuccess = setOf("RideAccepted_Success","success")
            val rideAcceptedScreen = setOf("RideAccepted_sv","screenview")
            val rideAcceptedChat = setOf("RideAcceptedChat_tap","tap")
            val rideAcceptedPhone = setOf("RideAcceptedPhone_tap","tap")
            val rideAcceptedWhatsapp = setOf("RideAcceptedWhatsapp_tap","tap")
            val rideAcceptedAdScreen = setOf("RideAcceptedAd_sv","screenview")
            val rideAcceptedAd = setOf("RideAcceptedAd_tap","tap")
            val rideAcceptedShareDetails = setOf("RideAcceptedShareDetails_tap","tap")
            val rideAcceptedCancel = setOf("RideAcceptedCancel_tap","tap")
            val rideAcceptedCancelBottomSheetScreen = setOf("RideAcceptedCancel_BottomSheet_sv","screenview")
            val rideAcceptedCancelBottomSheetCancel = setOf("RideAcceptedCancel_BottomSheetCancel_tap","tap")
            val rideAcceptedCancelBottomSheetPhone = setOf("RideAcceptedCancel_BottomSheetPhone_tap","tap")
            val rideAcceptedCancelBottomSheetKeep = setOf("RideAcceptedCancel_BottomSheetKeep_tap","tap")
            val rideAcceptedRecenter = setOf("RideAcceptedRecenter_tap","tap")
            val rideAcceptedHome = setOf("RideAcceptedHome_tap","tap")
            val cancelBeforeAcceptReasonsScreen = setOf("CancelBeforeAcceptReasons_sv","screenview")
            val cancelBeforeAcceptReason = setOf("CancelBeforeAcceptReason_tap","tap")
            /**
             * Returned by CleverTapInstance.requestedRideEvents(). cancelBeforeArriveKeepRide
             * below is returned by acceptedRideEvents().
             */
            val cancelBeforeAcceptKeepRide = setOf("CancelBeforeAcceptKeepRide_tap","tap")
            val cancelBeforeAcceptSubmit = setOf("CancelBeforeAcceptSubmit_tap","tap")
            val cancelBeforeArriveReasonsScreen = setOf("CancelBeforeArriveReasons_sv","screenview")
            val cancelBeforeArriveReason = setOf("CancelBeforeArriveReason_tap","tap")
            val cancelBeforeArriveKeepRide = setOf("CancelBeforeArriveKeepRide_tap","tap")
            val cancelBeforeArriveSubmit = setOf("CancelBeforeArriveSubmit_tap","tap")
            /**
             * ratingSubmit has no ScreenNames stem. The other tap sets here match RATING_STARS,
             * RATING_COMPLIMENT and RATING_SKIP.
             */
            val ratingScreen = setOf("RatingScreen_sv","screenview")
            val ratingStars = setOf("RatingStars_tap","tap")
            val ratingCompliment = setOf("RatingCompliment_tap","tap")
            val ratingSubmit = setOf("RatingSubmit_tap","tap")
            val ratingSkip = setOf("RatingSkip_tap","tap")
            val rideBoardedSuccess = setOf("RideBoarded_Success","success")
            val rideBoardedScreen = setOf("RideBoarded_sv","screenview")
            val rideBoardedChat = setOf("RideBoardedChat_tap","tap")
            val rideBoardedPhone = setOf("RideBoardedPhone_tap","tap")
            val rideBoardedWhatsapp = setOf("RideBoardedWhatsapp_tap","tap")
            val rideBoardedAdScreen = setOf("RideBoardedAd_sv","screenview")
            val rideBoardedAd = setOf("RideBoardedAd_tap","tap")
            val rideBoardedShareDetails = setOf("RideBoardedShareDetails_tap","tap")
            val rideBoardedRecenter = setOf("RideBoardedRecenter_tap","tap")
            val rideBoardedHome = setOf("RideBoardedHome_tap","tap")
            val rideBoardedEmergency = setOf("RideBoardedEmergency_tap","tap")
            val tenantService = setOf("tenantService_tap","tap")
            val homepageBanner = setOf("HomepageBanner_tap","tap")
            val subscriptionBanner = setOf("SubscriptionBanner_tap","tap")
            val homescreenFavIcon = setOf("HomescreenFavIcon_tap","tap")
            val homescreenService = setOf("HomescreenService_tap","tap")
            val homescreenChooseSavedPlace = setOf("HomescreenChooseSavedPlace_tap","tap")
            val homescreenRecenterIcon = setOf("HomescreenRecenterIcon_tap","tap")
            val recentDestination = setOf("RecentDestination_tap","tap")
            val frequentDestination = setOf("FrequentDestination_tap","tap")
            val favouriteDestination = setOf("FavouriteDestination_tap","tap")
            val homescreenNavBar = setOf("HomescreenNavBar_tap","tap")
            /**
             * sideMenu and the menu-item taps from editProfile through driverApp back
             * CleverTapInstance's Targets fields. menuScreen ("Menu_sv") is not referenced there.
             */
            val sideMenu = setOf("SideMenu_tap","tap")
            val menuScreen = setOf("Menu_sv","screenview")
            val editProfile = setOf("EditProfile_tap","tap")
            val maxMenuItem = setOf("ZalneviaMax_tap","tap")
            val myRides = setOf("MyRides_tap","tap")
            val wallet = setOf("Wallet_tap","tap")
            val myCards = setOf("MyCards_tap","tap")
            val referral = setOf("Referral_tap","tap")
            val about = setOf("About_tap","tap")
            val helpCenterMain = setOf("HelpCenterMain_tap","tap")
            val logout = setOf("Logout_tap","tap")
            val driverApp = setOf("DriverApp_tap","tap")
            val editProfileScreen = setOf("EditProfile_sv","screenview")
            /**
             * The edit-profile taps use short stems such as "Name_tap" and "Email_tap", not the
             * GeneralInfo stems of the onboarding sets above. So the two flows produce different
             * names for similar fields.
             */
            val nameTap = setOf("Name_tap","tap")
            val emailTap = setOf("Email_tap","tap")
            /**
             * ageTap and ageTap2 hold identical contents. They are equal by ==, so either one
             * works wherever an equality check decides the event.
             */
            val ageTap = setOf("Age_tap","tap")
            val ageTap2 = setOf("Age_tap","tap")
            val educationTap = setOf("Education_tap","tap")
            val employmentTap = setOf("Employment_tap","tap")
            val maritalStatusTap = setOf("MaritalStatus_tap","tap")
            val resetMobileTap = setOf("ResetMobile_tap","tap")
            val deleteAccountTap = setOf("DeleteAccount_tap","tap")
            val deleteAccountScreen = setOf("DeleteAccount_sv","screenview")
            val deleteAccountButton = setOf("DeleteAccountButton_tap","tap")
            val cancelDeleteAccountButton = setOf("CancelDeleteAccountButton_tap","tap")
            val subscriptionLandingScreen = setOf("SubscriptionLanding_sv","screenview")
            val subscriptionFaq = setOf("SubscriptionFAQ_tap","tap")
            val subscriptionCta = setOf("SubscriptionCTA_tap","tap")
            val subscriptionManage = setOf("SubscriptionManage_tap","tap")
            val subscriptionPaymentPopupScreen = setOf("SubscriptionPaymentPopup_sv","screenview")
            val subscriptionPaymentConfirm = setOf("SubscriptionPaymentConfirm_tap","tap")
            val subscriptionCardSelect = setOf("SubscriptionCardSelect_tap","tap")
            val rideHistoryScreen = setOf("RideHistory_sv","screenview")
            val rideHistoryRebook = setOf("RideHistoryRebook_tap","tap")
            /**
             * rideHistory and rideHistoryRebook also back the getters rideHistoryItemClicked and
             * rideHistoryRebookClicked, and rideHistory backs
             * CleverTapInstance.rideHistoryTargets.
             */
            val rideHistory = setOf("RideHistory_tap","tap")
            val rideDetailsScreen = setOf("RideDetails_sv","screenview")
            val rideDetailsRebook = setOf("RideDetailsRebook_tap","tap")
            val rideDetailsReport = setOf("RideDetailsReport_tap","tap")
            val rideDetailsHome = setOf("RideDetailsHome_tap","tap")
            val notificationScreen = setOf("Notification_sv","screenview")
            val notification = setOf("Notification_tap","tap")
            val walletScreen = setOf("Wallet_sv","screenview")
            val walletAdd = setOf("WalletAdd_tap","tap")
            val walletHistory = setOf("WalletHistory_tap","tap")
            val walletPreference = setOf("WalletPreference_tap","tap")
            val walletTopupScreen = setOf("WalletTopup_sv","screenview")
            /**
             * Three add-card sets exist. topupAddCard is what Events.addCard() returns, myCardsAdd
             * is what addCardEvents() returns, and addCardButton has no alias. Picking the wrong
             * accessor yields a different event name.
             */
            val topupAddCard = setOf("TopupAddCard_tap","tap")
            val addCardScreen = setOf("AddCard_sv","screenview")
            val cardNumber = setOf("CardNumber_tap","tap")
            val expiry = setOf("Expiry_tap","tap")
            val cvv = setOf("CVV_tap","tap")
            val cardName = setOf("CardName_tap","tap")
            val addCardButton = setOf("AddCardButton_tap","tap")
            val transactionDetailScreen = setOf("TransactionDetail_sv","screenview")
            val myCardsScreen = setOf("MyCards_sv","screenview")
            val myCardsAdd = setOf("MyCardsAdd_tap","tap")
            val referralScreen = setOf("Referral_sv","screenview")
            val referralCopy = setOf("ReferralCopy_tap","tap")
            val referralShare = setOf("ReferralShare_tap","tap")
            val helpCenterMainScreen = setOf("HelpCenterMain_sv","screenview")
            val helpSupport = setOf("HelpSupport_tap","tap")
            val helpHandbook = setOf("HelpHandbook_tap","tap")
            val helpReport = setOf("HelpReport_tap","tap")
            val helpDelivery = setOf("HelpDelivery_tap","tap")
            val helpAbout = setOf("HelpAbout_tap","tap")

            // The names the screens call these sets by.
            fun serviceSelected(): Set<String> = homescreenService
            /**
             * Each alias returns the stored val itself, so repeated calls give the same instance.
             * Several alias names differ from their targets' stems, so this mapping is the only
             * place that ties a screen's call to a given set. Editing a target changes every alias
             * that points at it.
             */
            fun tenantServiceClicked(): Set<String> = tenantService
            fun featureBannerClicked(): Set<String> = featuredBanner
            fun homeChooseSavedPlaceClicked(): Set<String> = homescreenChooseSavedPlaceTap
            fun inboxClicked(): Set<String> = homescreenNotificationBell
            fun homeBannerTapped(): Set<String> = homePageBanner
            /**
             * Yields ("DestinationSelect_tap", "tap"). This is neither the constant
             * WHERE_TO_CLICKED, "Where To Clicked", nor SearchSources.WHERE_TO, "Where To".
             */
            fun whereToClicked(): Set<String> = destinationSelect
            /**
             * A function and a property share the name destinationSelected. destinationSelected()
             * returns destinationSelectScreen ("DestinationSelect_sv"), while the property below
             * returns destinationSelectSaved ("DestinationSelectSaved_tap"). Kotlin chooses by
             * whether parentheses are written, so adding or dropping them changes the event.
             */
            fun destinationSelected(): Set<String> = destinationSelectScreen
            fun skipDestinationClicked(): Set<String> = homescreenSkip
            /**
             * bannerClicked() and homeBannerTapped() above return the two banner sets that differ
             * only in case: "HomepageBanner_tap" and "HomePageBanner_Tap".
             */
            fun bannerClicked(): Set<String> = homepageBanner
            fun subscriptionClicked(): Set<String> = subscriptionBanner
            fun recentLocationSelected(): Set<String> = recentDestination
            fun frequentLocationSelected(): Set<String> = frequentDestination
            /**
             * Returns favouriteDestination, not a set with "Saved" in its name. The
             * destinationSelectSaved set is reached through the destinationSelected property
             * instead.
             */
            fun savedLocationSelected(): Set<String> = favouriteDestination
            fun chooseSavedPlaceClicked(): Set<String> = homescreenChooseSavedPlace
            fun recentAddressActionEvent(): Set<String> = homescreenFavIcon
            fun addCardEvents(): Set<String> = myCardsAdd
            fun landmarkGuidanceCtaClicked(): Set<String> = landmarkPopup
            /**
             * These getters have no backing field. Each access re-reads the target val and returns
             * that same instance, so they add no state and do not depend on declaration order.
             * subscription_landing returns the same instance as
             * CleverTapInstance.subscriptionLandingTargets.
             */
            val subscription_landing: Set<String> get() = subscriptionLandingScreen
            val destinationSelected: Set<String> get() = destinationSelectSaved
            /**
             * Returns ("DestinationSelectFinal_tap", "tap"). The constant CONFIRM_DESTINATION,
             * "confirm_destination", is a separate string.
             */
            val confirmDestination: Set<String> get() = destinationSelectFinal
            /**
             * Returns the landmark popup's "screenview" set, while landmarkGuidanceCtaClicked()
             * above returns its "tap" set.
             */
            val landmarkDirections: Set<String> get() = landmarkPopupScreen
            val rideHistoryItemClicked: Set<String> get() = rideHistory
            val rideHistoryRebookClicked: Set<String> get() = rideHistoryRebook
        }

    /** Sets some screens reach through CleverTapKeys.Events. */
    object Events {
        /**
         * Thin accessors over EventNames sets. Each returns the stored instance, so they allocate
         * nothing and follow any change to their targets. redirectEvent() yields ("deeplink_tap",
         * "tap").
         */
        fun redirectEvent(): Set<String> = EventNames.deeplink
        fun pickupSelectEvent(): Set<String> = EventNames.pickupSelect
        /**
         * Returns topupAddCard, which is a different set from EventNames.addCardEvents()
         * (myCardsAdd) and from addCardButton.
         */
        fun addCard(): Set<String> = EventNames.topupAddCard
        /**
         * Returns scheduledRideCreated. The related schedulePickupTime, cancelScheduledRide and
         * scheduledRideCancelled sets have no accessor in this object.
         */
        fun scheduledRideEvent(): Set<String> = EventNames.scheduledRideCreated
    }

    // Event Properties
    object EventProperties {
        /**
         * Strings of several styles share this object: snake_case such as "booking_id", Title Case
         * such as "Wallet Landing Screen", and single words such as "Success". Some constants hold
         * the same string, so putting both into one Kotlin Map keeps only the later value.
         * TIMESTAMP and EVENT_TIMESTAMP are both "timestamp", and SCREEN_REFERENCE_NAME and
         * SCREEN_REFERENCE_LABEL are both "Screen Reference".
         */
        const val RESTAURANT_ID = "restaurant_id"
        const val ENABLED_PRECISE = "Enabled - Precise"
        const val WALLET_LANDING_SCREEN = "Wallet Landing Screen"
        const val TOTAL_SEGMENTS_COUNT = "total_segments_count"
        const val BANNER_URL_POSTFIX = "bannerUrlPostfix"
        const val SERVICE_CATEGORY = "service_category"
        const val WALLET_TOP_UP_SCREEN = "Wallet Top-up Screen"
        const val ARRIVAL_TIME = "arrival_time"
        const val HAS_QLUB_BADGE = "has_qlub_badge"
        const val PROXY_SERVICE_NAME = "proxy_service_name"
        const val REGISTERED = "Registered"
        const val FLIGHT_DATE = "flight_date"
        const val QLUB_PROMO_TEXT = "qlub_promo_text"
        const val PROXY_SERVICE = "proxy_service"
        const val NOT_REGISTERED = "Not Registered"
        const val DEPARTURE_TIME = "departure_time"
        const val IS_QLUB = "is_qlub"
        const val PROXY_CHAT_MESSAGE = "proxy_chat_message"
        const val BURN_WALLET = "Burn Wallet"
        const val BOOKING_ID = "booking_id"
        const val QLUB = "qlub"
        const val SCREEN_REFERENCE = "screen_reference"
        const val EARN_REGISTRATION = "Earn Registration"
        const val PAYMENT_ID = "payment_id"
        /**
         * Equal to EVENT_TIMESTAMP, so a property map given both ends up with a single entry.
         */
        const val TIMESTAMP = "timestamp"
        const val LOCATION_FOR = "location_for"
        const val SUCCESS = "Success"
        const val TYPE = "Type"
        const val HOME_SCREEN = "Home Screen"
        const val FAILURE = "Failure"
        const val TYPE_OF_EVENT = "type_of_event"
        const val BEFORE_BOARDED = "Before Boarded"
        const val INSUFFICIENT_BALANCE = "Insufficient Balance"
        const val VARIANTS = "variants"
        const val AFTER_BOARDED = "After Boarded"
        const val INVALID_OTP = "Invalid OTP"
        const val TENANTS_CATEGORY = "tenants_category"
        const val CURRENT_LOCATION_HOME_SCREEN = "Current Location Home Screen"
        const val SIDE_MENU = "Side Menu"
        const val NUMBER_OF_CARDS_ADDED = "Number of Cards Added"
        const val DYNAMIC_SERVICE_STATUS = "Dynamic Service Status"
        const val UPSELL = "Upsell"
        const val LAST_DEFAULT_PAYMENT_METHOD_SELECTED = "Last Default Payment Method Selected"
        const val TRIGGER_NAME = "trigger_name"
        const val TOP_UP_CONFIRMATION = "Top up confirmation"
        const val BELNEFEN_BURN_ACCOUNT = "Belnefen Burn Account"
        const val VARIANT = "Variant"
        const val PASSENGER_ID = "passenger_id"
        const val BELNEFEN_EARN_ACCOUNT = "Belnefen Earn Account"
        const val CONFIRMATION_METHOD = "confirmation_method"
        const val LANGUAGE = "language"
        const val SIGN_UP_SUCCESS_CUSTOMER_ID = "sign_up_success_customer_id"
        const val FARE_VALUE = "fare_value"
        const val CITY_NAME = "city_name"
        const val SIGN_UP_SUCCESS_CUSTOMER_NAME = "sign_up_success_customer_name"
        const val RIDE_COMPLETED_PAYMENT_METHOD = "ride_completed_payment_method"
        const val COUNTRY_CODE = "country_code"
        const val SIGN_UP_SUCCESS_CUSTOMER_EMAIL = "sign_up_success_customer_email"
        const val SUBSCRIPTION_SLIDER = "Subscription Slider"
        const val EXISTING_USER = "existing_user"
        const val SIGN_UP_SUCCESS_CUSTOMER_PHONE_NUMBER = "sign_up_success_customer_phone_number"
        /**
         * Same value as SCREEN_REFERENCE_LABEL further down. It is distinct from SCREEN_REFERENCE,
         * "screen_reference", so those two spellings never collide.
         */
        const val SCREEN_REFERENCE_NAME = "Screen Reference"
        const val END_POINT = "end_point"
        const val PROMO_ERROR = "promo_error"
        const val USER_STATUS = "User Status"
        const val SOCIAL_MEDIA_SIGNUP = "social_media_signup"
        const val SERVICE_TYPE = "service_type"
        /**
         * STATUS_LABEL "Status" and STATUS "status" differ only in case. AREA_CODE_LABEL "Area
         * Code" and AREA_CODE "area_code" differ in both case and separator.
         */
        const val STATUS_LABEL = "Status"
        const val OS = "os"
        const val VOUCHER = "voucher"
        const val SUBSCRIPTION_LANDING_PAGE = "subscription_landing_page"
        const val PLATFORM = "platform"
        const val SELECTED_PAYMENT_METHOD = "selected_payment_method"
        const val PAYMENT_METHOD = "Payment Method"
        const val EVENT_TIMESTAMP = "timestamp"
        const val PICKUP_ADDRESS = "pickup_address"
        const val SUBSCRIPTION_STATUS = "subscription_status"
        const val SHARED_WITH = "shared_with"
        const val DROPOFF_ADDRESS = "dropoff_address"
        const val LAST_PAYMENT_METHOD = "last_payment_method"
        const val AD_BANNER_VARIANT = "ad_banner_variant"
        const val FAVORITE_PLACE_SELECTED = "Favorite place selected"
        const val PAYMENT_TYPE = "payment_type"
        const val RIDE_SERVICES = "ride_services"
        const val SERVICE = "service"
        const val STATUS = "status"
        const val SESSION_ID = "session_id"
        const val ADVERTISING_ID = "advertising_id"
        const val AREA_CODE = "area_code"
        /**
         * ON and OFF are upper case, unlike ENABLED_PRECISE, ENABLED_APPROXIMATE and DISABLED
         * further down, which use Title Case.
         */
        const val ON = "ON"
        const val USER_SEGMENT = "user_segment"
        const val APP_VERSION = "app_version"
        const val DRIVER_PHONE = "driver_phone"
        const val OFF = "OFF"
        const val IS_SUBSCRIBED = "is_subscribed"
        const val CUSTOMER_COUNTRY_CODE = "customer_country_code"
        const val CANCEL_DATE = "cancel_date"
        /**
         * "AD_ID" is upper case and is a separate value from ADVERTISING_ID, "advertising_id".
         */
        const val AD_ID = "AD_ID"
        const val ADD_BANNER_CAMPAIGN_ID = "add_banner_campaignId"
        const val DEVICE = "device"
        const val LOGOUT_CUSTOMER_EMAIL = "logout_customer_email"
        const val SCREEN_NAME = "Screen Name"
        const val WALLET_PREFERENCE = "wallet_preference"
        const val DEVICE_MANUFACTURER = "device_manufacturer"
        const val USER_CONFIRMED = "user_confirmed"
        const val AREA_CODE_LABEL = "Area Code"
        const val CARD_SUCCESSFULLY_ADDED = "card_successfully_added"
        const val DEVICE_MODEL = "device_model"
        const val SURGE = "surge"
        const val PICKUP_LANDMARK_TYPE = "pickup_landmark_type"
        const val HOME_SCREEN_NAV_BAR_LOCATION = "home_screen_nav_bar_location"
        const val DISPLAY_SIZE = "display_size"
        const val IS_SYBELIA = "is_sybelia"
        const val DROPOFF_LANDMARK_TYPE = "dropoff_landmark_type"
        const val COMPLIMENT_TYPE = "compliment_type"
        /**
         * EMAIL "Email" and PHONE "Phone" are capitalised, whereas ProfileKeys.EMAIL and
         * ProfileKeys.PHONE are "email" and "phone". Kotlin string equality is case-sensitive, so
         * they are not interchangeable.
         */
        const val EMAIL = "Email"
        const val NEGATIVE_SURGE = "negative_surge"
        const val PICKUP_LANDMARK_NAME = "pickup_landmark_name"
        const val PROMO_CODE_APPLIED = "promo_code_applied"
        const val GEOLOCATION = "geolocation"
        const val FORWARD_DISPATCH_REQUEST = "forward dispatch request"
        const val DROPOFF_LANDMARK_NAME = "dropoff_landmark_name"
        const val SERVICE_ICON_AVAILABLE = "service_icon_available"
        const val IDENTITY = "Identity"
        const val CAMPAIGN_IDENTIFIER = "campaign_identifier"
        const val PICKUP_LANDMARK_POINT = "pickup_landmark_point"
        const val PROMO_CODE = "promo_code"
        /**
         * LAT and LNG are capitalised short forms, "Lat" and "Lng". GEOLOCATION is a separate
         * lower-case value.
         */
        const val LAT = "Lat"
        const val ERROR_CODE = "error_code"
        const val DROPOFF_LANDMARK_POINT = "dropoff_landmark_point"
        const val CANCELLATION_REASON = "cancellation_reason"
        const val LNG = "Lng"
        const val DISCRIMINATION_MULTIPLIER = "discrimination_multiplier"
        const val USER_DESIRED_LOCATION = "User Desired Location"
        const val DEEPLINK_URL = "deeplink_url"
        const val MD5_EMAIL = "md5_email"
        const val SHOW_SLASHED_PRICE_DISC_MULTIPLIER = "show_slashed_price_disc_multiplier"
        const val STAR_RATING = "star_rating"
        /**
         * Same text as the one-element set from
         * CleverTapInstance.getCancellationContentVariantEvents(). This literal therefore appears
         * both as a property string and as an event name.
         */
        const val CANCELLATION_CONTENT_VARIANT = "Cancellation Content Variant"
        const val NAME = "Name"
        const val SURGE_MULTIPLIER = "surge_multiplier"
        /**
         * Equal to EventNames.REBOOK_RIDE, "rebook_ride". CREATE_RIDE, RIDE_DETAIL and
         * RIDE_HISTORY nearby use the same snake_case style.
         */
        const val REBOOK_RIDE = "rebook_ride"
        const val CANCELLATION_FINE_APPLIED = "Cancellation Fine Applied"
        const val PHONE = "Phone"
        const val SHOW_SLASHED_PRICE_SURGE_MULTIPLIER = "show_slashed_price_surge_multiplier"
        const val CREATE_RIDE = "create_ride"
        const val DRIVER_STATUS = "Driver Status"
        const val PHONE_NUMBER = "phone_number"
        const val API_RESPONSE = "api_response"
        const val RIDE_DETAIL = "ride_detail"
        const val CANCELLED_BY = "Cancelled By"
        const val PHONE_NUMBER_VALID = "phone_number_valid"
        /**
         * camelCase "dashboardVariant", unlike the snake_case AD_BANNER_VARIANT,
         * "ad_banner_variant".
         */
        const val DASHBOARD_VARIANT = "dashboardVariant"
        const val RIDE_HISTORY = "ride_history"
        const val REFUND_STATUS = "refund_status"
        const val RIDE_ID = "ride_id"
        const val LOCATION_STATUS = "location_status"
        const val SCREEN_REFERENCE_LABEL = "Screen Reference"
        const val AMOUNT = "amount"
        const val SHOP_COUNTRY = "shop_country"
        /**
         * Equal to ServiceTypes.RIDE; both are "Ride".
         */
        const val RIDE = "Ride"
        const val EARN_BELNEFEN_NUMBER = "Earn Belnefen Number"
        const val EVENT_DATE = "event_date"
        const val CURRENT_CITY = "current_city"
        const val ORDER = "Order"
        const val BURN_BELNEFEN_NUMBER = "Burn Belnefen Number"
        const val TOTAL_TICKETS = "total_tickets"
        const val SAVED_PLACES_VISIBILITY = "saved_places_visibility"
        const val DESTINATION = "Destination"
        const val BELNEFEN_BALANCE = "Belnefen balance"
        const val TOTAL_ROOMS = "total_rooms"
        const val DYNAMIC_LINK_APP_ID = "dynamic_link_app_id"
        /**
         * Lower case with a space: "variant 1" and "variant 2". VARIANT is "Variant" and VARIANTS
         * is "variants", so all four are distinct strings.
         */
        const val VARIANT_1 = "variant 1"
        const val RESPONSE = "Response"
        const val CHECK_IN_DATE = "check_in_date"
        const val DYNAMIC_LINK_ERROR = "dynamic_link_error"
        const val VARIANT_2 = "variant 2"
        const val REDEEMED_AMOUNT = "Redeemed Amount"
        const val CHECKOUT_DATE = "checkout_date"
        const val CATEGORY_TYPE = "category_type"
        const val DISABLED = "Disabled"
        const val TOP_UP_AMOUNT = "Top-up Amount"
        const val TOTAL_LEGS_COUNT = "total_legs_count"
        const val INTERACTED_FROM = "interacted_from"
        const val ENABLED_APPROXIMATE = "Enabled - Approximate"
        const val TOP_UP_POINTS = "Top-up Points"
        const val TOTAL_PASSENGERS = "total_passengers"
    }

    // Search Sources
    object SearchSources {
        /**
         * Source labels in Title Case. SKIP_DESTINATION ("Skip Destination") and SKIPPED
         * ("Skipped") are distinct values. PROXY_SERVICE here is "Proxy Service", while
         * EventProperties.PROXY_SERVICE is "proxy_service".
         */
        const val SKIP_DESTINATION = "Skip Destination"
        const val SKIPPED = "Skipped"
        const val CURRENT_LOCATION_BAR = "Current Location Bar"
        const val WHERE_TO = "Where To"
        const val BANNER = "Banner"
        const val PROXY_SERVICE = "Proxy Service"
        const val SAVED_LOCATION = "Saved Location"
        const val RECENT_LOCATION = "Recent Location"
        const val SEARCH = "Search"
    }

    // Service Types
    object ServiceTypes {
        /**
         * RIDE equals EventProperties.RIDE. RIDE_DINE pairs a capital R with an underscore,
         * "Ride_dine", and NEW and OLD sit in the same object as the service names.
         */
        const val RIDE = "Ride"
        const val RIDE_DINE = "Ride_dine"
        const val TENANTS = "Tenants"
        const val SUBSCRIPTION = "Subscription"
        const val LIMOUSINE = "Limousine"
        const val NEW = "New"
        const val OLD = "Old"
    }

    // Screen References
    object ScreenReferences {
        /**
         * Mostly lower snake_case. WALLET_TOPUP is the exception: "WalletTopup", which equals
         * ScreenNames.WALLET_TOPUP. SIGNUP_SCREEN, HOME_SCREEN, PRICE_CHECK_SCREEN and
         * RIDE_REQUESTED_SCREEN equal the EventNames constants of the same name.
         */
        const val PAYMENT_METHOD_SELECTION = "payment_method_selection"
        const val SEARCH_ICON = "search_icon"
        const val REFERRAL_SCREEN = "referral_screen"
        const val SIGNUP_SCREEN = "signup_screen"
        const val NOTIFICATIONS_SCREEN = "notifications_screen"
        const val HOME_SCREEN = "home_screen"
        const val DASHBOARD = "dashboard"
        const val RIDE_FLOW = "ride_flow"
        const val SYBELIA_SCREEN = "sybelia_screen"
        const val SYBELIA_FILTER_SCREEN = "sybelia_filter_screen"
        const val SYBELIA_SORT_SCREEN = "sybelia_sort_screen"
        const val PICKUP_LOCATION_SCREEN = "pickup_location_screen"
        const val PRICE_CHECK_SCREEN = "price_check_screen"
        const val RIDE_REQUESTED_SCREEN = "ride_requested_screen"
        const val RIDE_ACCEPTED_SCREEN = "ride_accepted_screen"
        const val SPLASH = "splash"
        const val RIDE_BOARDED_SCREEN = "ride_boarded_screen"
        const val MENU_SCREEN = "menu_screen"
        const val EDITPROFILE_SCREEN = "editprofile_screen"
        const val DELETE_ACCOUNT_POPUP = "delete_account_popup"
        const val SUBSCRIPTION_LANDING = "subscription_landing"
        const val SUBSCRIPTION_PAYMENT_POPUP = "subscription_payment_popup"
        const val HELP_CENTER_MAIN = "help_center_main"
        const val RIDEHISTORY_SCREEN = "ridehistory_screen"
        const val RIDE_DETAIL_SCREEN = "ride_detail_screen"
        const val MYWALLET_SCREEN = "mywallet_screen"
        const val WALLET_TOPUP = "WalletTopup"
        const val MYCARDS_SCREEN = "mycards_screen"
    }

    // User Properties
    object ProfileKeys {
        // Profile
        const val EMAIL = "email"
        /**
         * PHONE and the EMAIL key above are lower case, unlike EventProperties.PHONE and EMAIL.
         * UPDATE_PROFILE is snake_case.
         */
        const val PHONE = "phone"
        const val UPDATE_PROFILE = "update_profile"
    }

    // Notification Channel
    object NotificationChannel2 {
        /**
         * The first two values are lower-case identifiers, and the last two are readable text.
         * PUSH_NOTIFICATION here is "push_notification", which is distinct from
         * EventNames.PUSH_NOTIFICATION, "Push Notification".
         */
        const val CT_ZALNEVIA = "ct-zalnevia"
        const val PUSH_NOTIFICATION = "push_notification"
        const val CHANNEL_NAME = "CleverTapSample"
        const val CHANNEL_DESCRIPTION = "Default channel for CT notifications"
    }
}
