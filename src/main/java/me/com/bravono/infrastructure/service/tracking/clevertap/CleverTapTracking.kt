/*
 * Collects app analytics and sends them to the CleverTap SDK, both as named events and as
 * user-profile updates, through one shared object. initializeApi must run first: it creates the
 * SDK handle kept in cleverTapApi, and until then every event and profile push is skipped, because
 * each one goes through a null-safe call on that handle. Most event methods build a small map of
 * their own keys and pass it to getBaseProperties. That method adds shared context (platform
 * params, network country, customer id, current ride, current city) and lets the event's own keys
 * override it, and sendEvent then pushes the result. A few event methods push their map without
 * that context. The two profile methods use getFullProperties instead, which adds customer,
 * device, location and advertising details.
 */
package me.com.bravono.infrastructure.service.tracking.clevertap

import me.com.bravono.infrastructure.service.tracking.GenericPlatformEventParams
import android.app.Application
import android.content.Context
import android.location.Location
import android.os.Bundle
import android.telephony.TelephonyManager
import androidx.core.app.NotificationManagerCompat
import com.clevertap.android.sdk.CleverTapAPI
import com.clevertap.android.sdk.pushnotification.amp.CTPushAmpListener
import me.com.bravono.application.EasyApp
import me.com.bravono.domain.managers.AreaManager
import me.com.bravono.infrastructure.firebase.FirebaseConfig
import me.com.bravono.infrastructure.preferences.AppPreferences
import me.com.bravono.infrastructure.repository.CustomerRepository
import me.com.bravono.infrastructure.service.location.LocationTrackingService
import me.com.bravono.infrastructure.service.tracking.GeolocationProvider
import me.com.bravono.infrastructure.service.utils.DeviceInfo
import me.com.bravono.infrastructure.service.utils.core.DateFormatter
import me.com.bravono.models.Receipt
import me.com.bravono.v2.ui.ride.utils.DeepLinkHandler
import rideflow.RideHailingRequestProvider
import app.velverel.RideHailingRequest
import java.util.HashMap
import java.util.Locale

/**
 * Process-wide tracker that sends app events and profile data to the CleverTap SDK. It is reached
 * only through `instance`. It also implements CTPushAmpListener through `onPushAmpPayloadReceived(extras)`.
 */
class CleverTapTracking private constructor() : CTPushAmpListener {
    /**
     * SDK handle, null until initializeApi runs. Only initializeApi assigns it, because the setter
     * is private. While it is null, sendEvent, pushProfileProperties and pushLoginProfile do
     * nothing, and no error is raised.
     */
    var cleverTapApi: CleverTapAPI? = null
        private set

    companion object {
        /**
         * With the default lazy mode the object is created once, on first access, even if several
         * threads reach it at the same time. Since the constructor is private, this is the only
         * way to get the tracker.
         */
        val instance: CleverTapTracking by lazy { CleverTapTracking() }
    }
    /**
     * A second call returns the stored handle and skips everything below, so the listener,
     * location and notification channel are set up only on the first call.
     */
    fun initializeApi(application: Application): CleverTapAPI {
        if (cleverTapApi != null) {
            return cleverTapApi as CleverTapAPI
        }
        // Set on the SDK class before getDefaultInstance is called, so the instance is created
        // with logging already off.
        CleverTapAPI.setDebugLevel(CleverTapAPI.LogLevel.OFF)
        cleverTapApi = CleverTapAPI.getDefaultInstance(application)
        // Registers this object, so Push Amp payloads from the SDK arrive in
        // onPushAmpPayloadReceived.
        cleverTapApi?.setCTPushAmpListener(this)
        // Builds a Location with the provider name "gps" and copies in the current coordinates,
        // reading getCoordinates once per axis. Only a NullPointerException is caught here, so
        // setLocation is skipped when no position is known, and any other exception type passes on
        // to the caller.
        with(Location("gps")) {
            try {
                latitude = LocationTrackingService.getCoordinates().latitude
                longitude = LocationTrackingService.getCoordinates().longitude
                cleverTapApi?.setLocation(this)
            } catch (e: NullPointerException) {
                // no known position yet, the location is not reported
            }
        }
        // Lets the SDK attach device network details to what it reports.
        cleverTapApi?.enableDeviceNetworkInfoReporting(true)
        // Android keeps a notification channel once it has been created. After that, calling this
        // again with the same id ("ct-zalnevia") changes only the name and description, never the
        // importance. Changing the id creates a separate channel instead of replacing the old one.
        CleverTapAPI.createNotificationChannel(application, "ct-zalnevia", "CleverTapChannel", "Default channel for CT notifications", NotificationManagerCompat.IMPORTANCE_MAX, true)
        return cleverTapApi as CleverTapAPI
    }
    /**
     * Every event goes out through this single point. The map is passed to pushEvent as given.
     * When the handle is still null, the map has already been built but nothing is sent.
     */
    private fun sendEvent(eventName: String, data: Map<String, Any?>) {
        cleverTapApi?.pushEvent(eventName, data)
    }

    /**
     * Builds a new map on every call, in a fixed order: platform params, then shop_country,
     * Identity, ride_id and current_city, then the caller's params last. Because the caller's
     * params come last, they override any shared key of the same name. Each shared key is added
     * only when its source value is non-null, so missing context leaves the key out instead of
     * storing null.
     */
    private fun getBaseProperties(params: Map<String, Any?>? = null) = HashMap<String, Any?>().apply {
        // Copied first, so any later key with the same name replaces the value that came from the
        // platform params.
        val baseMap = GenericPlatformEventParams().toEventMap()
        this.putAll(baseMap)
        val customer = CustomerRepository.getInstance()?.customer
        var rideId: String? = null
        // The ride id is taken only when the ride manager holds a current request. Outside a ride,
        // ride_id is left out.
        EasyApp.getInstance().rideManager?.currentRideRequest?.let {
            rideId = it.rideId
        }
        (EasyApp.getInstance().getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).networkCountryIso?.let {
            this["shop_country"] = it.uppercase(Locale.getDefault())
        }
        customer?.id?.let { customerId -> this["Identity"] = customerId }
        rideId?.let { ride_id -> this["ride_id"] = ride_id }
        AreaManager.getInstance().currentArea?.name?.let { localName ->
            this["current_city"] = localName
        }
        // The caller's keys win. For example, onRideCompleted passes ride_id from the receipt, and
        // that value replaces the current-request id set above. Null values in params are stored
        // as null, because the map accepts nullable values.
        params?.forEach { (key, value) ->
            this[key] = value
        }
    }
    /**
     * Builds the map used for profile pushes. Unlike getBaseProperties, it does not start from the
     * platform params. Customer fields (Identity, Email, md5_email, Phone, customer_country_code,
     * Name) are added one by one, each only when non-null. Device fields and advertising_id are
     * always written. The caller's params are applied last and override everything.
     */
    private fun getFullProperties(params: Map<String, Any?>? = null) = HashMap<String, Any?>().apply {
        val customer = CustomerRepository.getInstance()?.customer
        var rideId: String? = null
        EasyApp.getInstance().rideManager?.currentRideRequest?.let {
            rideId = it.rideId
        }
        (EasyApp.getInstance().getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).networkCountryIso?.let {
            this["shop_country"] = it.uppercase(Locale.getDefault())
        }
        customer?.id?.let { customerId -> this["Identity"] = customerId }
        customer?.email?.let { email -> this["Email"] = email }
        // md5_email is added only when the customer exists and md5Email returns a non-null value.
        customer?.md5Email()?.let { md5_email -> this["md5_email"] = md5_email }
        customer?.phone?.let { phone -> this["Phone"] = phone }
        customer?.countryCode?.let { countryCode -> this["customer_country_code"] = countryCode }
        customer?.name?.let { name -> this["Name"] = name }
        rideId?.let { ride_id -> this["ride_id"] = ride_id }
        // These DeviceInfo values are written whatever they hold, so all five device keys are
        // always present.
        this["app_version"] = DeviceInfo.appVersion
        this["display_size"] = DeviceInfo.displaySize
        this["device_manufacturer"] = DeviceInfo.manufacturer
        this["device_model"] = DeviceInfo.model
        this["device"] = DeviceInfo.device
        AreaManager.getInstance().currentArea?.name?.let { localName -> this["current_city"] = localName }
        // geolocation is added only when the provider returns a value.
        GeolocationProvider.getGeolocation()?.let { geolocation -> this["geolocation"] = geolocation }
        // Lat and Lng each come from their own getLastLocation call, and both are set only when a
        // last location exists.
        LocationTrackingService.getLastLocation()?.let {
            this["Lat"] = it.latitude
        }
        LocationTrackingService.getLastLocation()?.let {
            this["Lng"] = it.longitude
        }
        // Always present, holding whatever the preference returns.
        this["advertising_id"] = AppPreferences.getAdvertisingId()
        params?.forEach { (key, value) ->
            this[key] = value
        }
    }
    /**
     * Sends the full property map through pushProfile, which updates the profile of the user the
     * SDK currently has.
     */
    fun pushProfileProperties() {
        cleverTapApi?.pushProfile(getFullProperties())
    }
    /**
     * Sends the same map through onUserLogin. The SDK uses the identity keys in the map, such as
     * Identity, to decide which profile the device belongs to, so this call is for sign-in and not
     * for routine updates.
     */
    fun pushLoginProfile() {
        cleverTapApi?.onUserLogin(getFullProperties())
    }

    /**
     * Hands the extras, which may be null, to CleverTapAPI.createNotification together with the application
     * instance.
     */
    override fun onPushAmpPayloadReceived(extras: Bundle?) {
        CleverTapAPI.createNotification(EasyApp.getInstance(), extras);
    }
    /**
     * This and the many other no-argument methods send a fixed event name with only the base
     * properties, so each one differs only in its name string.
     */
    fun onLocatingDriver() {
        sendEvent("Locating your driver", getBaseProperties())
    }
    fun onFindingAvailableDrivers() {
        sendEvent("Finding available drivers", getBaseProperties())
    }
    fun onConnectingToDriver() {
        sendEvent("Connecting you to a driver", getBaseProperties())
    }
    fun onFewCardsNearby() {
        sendEvent("Few cards nearby", getBaseProperties())
    }
    fun onFinalizingDriverDetails() {
        sendEvent("Finalizing driver details", getBaseProperties())
    }
    fun onAllDriversBusy() {
        sendEvent("All drivers busy ", getBaseProperties())
    }
    fun onRedispatchScreenPresented() {
        sendEvent("Redispatch Screen Presented", getBaseProperties())
    }
    fun onFindingDriverPresented() {
        sendEvent("Finding Driver Presented", getBaseProperties())
    }
    fun onRateOnAppStoreClicked() {
        sendEvent("Rate On App Store Clicked", getBaseProperties())
    }
    /**
     * action and engine come from the caller, and both are always set under the "chat_screen"
     * event.
     */
    fun onChatScreenPresented(action: String, engine: String) {
        val properties = mutableMapOf<String, Any?>()
        properties["action"] = action
        properties["engine"] = engine

        sendEvent("chat_screen", getBaseProperties(properties))
    }
    /**
     * action is fixed to "Chat Screen Presented". The caller supplies only source and engine.
     */
    fun onChatScreenNavigation(source: String, engine: String) {
        val properties = mutableMapOf<String, Any?>()
        properties["action"] = "Chat Screen Presented"
        properties["source"] = source
        properties["engine"] = engine

        sendEvent("chat_screen_navigation", getBaseProperties(properties))
    }
    /**
     * type is added only when non-null. action and engine are always present.
     */
    fun onChatNotification(action: String, type: String?, engine: String) {
        val properties = mutableMapOf<String, Any?>()
        type?.let { properties["type"] = it }
        properties["action"] = action
        properties["engine"] = engine

        sendEvent("chat_notification", getBaseProperties(properties))
    }
    /**
     * onWebSocketAction and onWebSocketState both send "websocket_connection". The data separates
     * them only by whether the map carries an "action" key or a "state" key. topicId is added only
     * when given.
     */
    fun onWebSocketAction(action: String, topicId: String? = null) {
        val properties = mutableMapOf<String, Any?>()
        properties["action"] = action
        topicId?.let { properties["topicId"] = it }
        sendEvent("websocket_connection", getBaseProperties(properties))
    }
    fun onWebSocketState(state: String, topicId: String? = null) {
        val properties = mutableMapOf<String, Any?>()
        properties["state"] = state
        topicId?.let { properties["topicId"] = it }
        sendEvent("websocket_connection", getBaseProperties(properties))
    }
    fun onInvoiceDownloadClicked() {
        sendEvent("Invoice Download Clicked", getBaseProperties())
    }
    /**
     * The map holds non-null values, so each nullable argument is added only when set. The
     * favorite flag is read from the shared ride-hailing request from RideHailingRequestProvider,
     * not from the arguments.
     */
    fun onRideConfirmed(serviceType: String?, voucher: Boolean?, paymentMethod: String?, pickupAddress: String?, dropoffAddress: String?, surge: Boolean = false, negativeSurge: Boolean = false) {
        val properties = mutableMapOf<String, Any>()
        serviceType?.let { properties["service_type"] = it }
        voucher?.let { properties["voucher"] = it }
        paymentMethod?.let { properties["selected_payment_method"] = it }
        pickupAddress?.let { properties["pickup_address"] = it }
        dropoffAddress?.let { properties["dropoff_address"] = it }
        // Starts as false and becomes true when either the pickup or the dropoff address is marked
        // favorite. With a non-favorite pickup and a favorite dropoff, the value sent is true. A
        // null address or a null flag counts as not favorite, because of the == true test.
        properties["Favorite place selected"] = false
        if (RideHailingRequestProvider.getRideHailingRequest(EasyApp.getInstance()).pickupAddress?.isFavorite == true) {
            properties["Favorite place selected"] = true
        }
        if (RideHailingRequestProvider.getRideHailingRequest(EasyApp.getInstance()).dropoffAddress?.isFavorite == true) {
            properties["Favorite place selected"] = true
        }
        // Both surge flags are always sent. When the caller omits them, they default to false.
        properties["surge"] = surge
        properties["negative_surge"] = negativeSurge
        sendEvent("Ride Confirmed", getBaseProperties(properties))
    }
    /**
     * fare_value, the payment method and ride_id come from the receipt. This ride_id overrides the
     * one getBaseProperties reads from the current request. The remaining keys come from the
     * request and are added only when non-null.
     */
    fun onRideCompleted(receipt: Receipt, mRideHailingRequest: RideHailingRequest) {
        val properties = mutableMapOf<String, Any>()
        properties["fare_value"] = receipt.fareValue
        properties["ride_completed_payment_method"] = receipt.paymentMethod
        properties["ride_id"] = receipt.rideId
        mRideHailingRequest.voucher?.let { properties["voucher"] = it }
        mRideHailingRequest.serviceName?.let { properties["service"] = it }
        // service_type is set only when the request has a serviceFilter and its param is non-null.
        mRideHailingRequest.serviceFilter?.param?.let { properties["service_type"] = it }
        mRideHailingRequest.pickupAddress?.displayAddress?.let { properties["pickup_address"] = it }
        mRideHailingRequest.dropoffAddress?.displayAddress?.let { properties["dropoff_address"] = it }
        sendEvent("Ride Completed", getBaseProperties(properties))
    }
    fun onIssueSubmitted() {
        sendEvent("Issue Submitted", getBaseProperties())
    }
    /**
     * The caller chooses the event name. The surge message and icon visibility are always
     * attached, and the negative surge variant only when non-null.
     */
    fun onSurgeEvent(eventName: String, surgeMessage: String, icon: Boolean, negativeSurgeVariant: String?) {
        val properties = mutableMapOf<String, Any?>()
        properties["surge_remote_config"] = surgeMessage
        properties["surge_icon_visibility"] = icon
        negativeSurgeVariant?.let { properties["negative_surge_variant"] = it }
        sendEvent(eventName, getBaseProperties(properties))
    }
    /**
     * service_category is "Order" when a subscription is active and "Ride" otherwise. The map is
     * pushed as it is, with no base properties.
     */
    fun onWhatsappIconClicked(isSubscriptionActive: Boolean, serviceType: String, state: String) {
        val properties = mutableMapOf<String, Any>()
        if (isSubscriptionActive) {
            properties["service_category"] = "Order"
        } else {
            properties["service_category"] = "Ride"
        }
        properties["service_type"] = serviceType
        properties["state_reference"] = state
        sendEvent("Whatsapp Icon Clicked", properties)
    }
    /**
     * Pushed without base properties, so only service_type and service_category are sent.
     */
    fun onBannerClicked(type: String, category: String) {
        val properties = mutableMapOf<String, Any>()
        properties["service_type"] = type
        properties["service_category"] = category
        sendEvent("Banner Clicked", properties)
    }
    /**
     * Pushed without base properties, so only screen_reference is sent.
     */
    fun onSavedPlacesClicked(screenReference: String) {
        val properties = mutableMapOf<String, Any>()
        properties["screen_reference"] = screenReference
        sendEvent("Saved Places Clicked", properties)
    }
    fun onSavedPlacesScreenPresented() {
        sendEvent("Saved Places Screen Presented", getBaseProperties())
    }
    /**
     * Each nullable argument is added only when set. request_date is added only when
     * DateFormatter.getCurrent() and its formattedDate are both non-null. The other cancellation
     * events store the date under cancel_date instead.
     */
    fun onCancelAndRerequest(service: String?, area: String?, driver: String?, fine: String?) {
        val properties = mutableMapOf<String, Any>()
        service?.let { properties["service"] = it }
        area?.let { properties["area_code"] = it }
        driver?.let { properties["driver_phone"] = it }
        fine?.let { properties["cancellation_fine"] = it }
        DateFormatter.getCurrent()?.formattedDate?.let {
            properties["request_date"] = it
        }
        sendEvent("Cancel and Re-request", getBaseProperties(properties))
    }
    /**
     * cancel_date follows the same null rule as the date in onCancelAndRerequest.
     */
    fun onCancelRideBeforeAcceptance(service: String?, areaCode: String?) {
        val properties = mutableMapOf<String, Any>()
        service?.let { properties["service"] = it }
        areaCode?.let { properties["area_code"] = it }
        DateFormatter.getCurrent()?.formattedDate?.let {
            properties["cancel_date"] = it
        }
        sendEvent("Cancel Ride Before Acceptance", getBaseProperties(properties))
    }
    fun onAddNewPlaceClicked() {
        sendEvent("Add New Place Clicked", getBaseProperties())
    }
    /**
     * Shares the event name "Ride Flow Triggered" with onProxyRideFlowTriggered and
     * onRideFlowTriggered. This version carries only trigger_name.
     */
    fun onRideFlowTriggeredByName(triggerName: String) {
        sendEvent("Ride Flow Triggered", getBaseProperties(mapOf("trigger_name" to triggerName)))
    }
    fun onWalletPresented() {
        sendEvent("Wallet Presented", getBaseProperties())
    }

    fun onAppOpened() {
        sendEvent("App Open", getBaseProperties())
    }
    /**
     * campaign_identifier is added only when an id is given.
     */
    fun onNotificationReceived(notificationId: String?) {
        val properties = mutableMapOf<String, Any>()
        notificationId?.let { properties["campaign_identifier"] = it }
        sendEvent("NOTIFICATION RECEIVED", getBaseProperties(properties))
    }
    fun onNotificationsClicked() {
        sendEvent("Notifications Clicked", getBaseProperties())
    }
    fun onNotificationsScreenPresented() {
        sendEvent("Notifications Screen Presented", getBaseProperties())
    }
    fun onRideHistoryDetailsClicked() {
        sendEvent("Ride History Details Clicked", getBaseProperties())
    }
    fun onShareWithFriendsClicked() {
        sendEvent("Share with Friends Clicked", getBaseProperties())
    }
    fun onShortcutClicked() {
        sendEvent("Shortcut Clicked", getBaseProperties())
    }
    /**
     * The rating is sent as an Int under star_rating.
     */
    fun sendStarRating(starRating: Int) {
        val properties = mutableMapOf<String, Any?>()
        properties["star_rating"] = starRating
        sendEvent("star_rating", getBaseProperties(properties))
    }
    /**
     * sendRebookRide and sendCreateRideShortcut both send "app_shortcut". They differ only in the
     * value under the star_rating key: "rebook_ride" or "create_ride".
     */
    fun sendRebookRide() {
        sendAppShortcut("rebook_ride")
    }
    fun sendCreateRideShortcut() {
        sendAppShortcut("create_ride")
    }

    /**
     * Despite the parameter name, the value is the shortcut kind, and it is stored under the
     * star_rating key.
     */
    private fun sendAppShortcut(starRating: String) {
        sendEvent("app_shortcut", getBaseProperties(hashMapOf("star_rating" to starRating)))
    }
    fun onRatingPopupAppeared() {
        sendEvent("rating_popup_appeared", getBaseProperties())
    }
    /**
     * "forward dispatch request" is always added from isRequested. The other keys are added only
     * when non-null, with cancel_date following the same date rule as the other cancellation
     * events.
     */
    fun sendRideCancelledAfterAcceptance(service: String?, area: String?, driver: String?, fine: String?, isRequested: Boolean) {
        val properties = mutableMapOf<String, Any>()
        service?.let { properties["service"] = it }
        area?.let { properties["area_code"] = it }
        driver?.let { properties["driver_phone"] = it }
        fine?.let { properties["cancellation_fine"] = it }
        DateFormatter.getCurrent()?.formattedDate?.let {
            properties["cancel_date"] = it
        }
        properties["forward dispatch request"] = isRequested
        sendEvent("Ride Cancelled After Acceptance", getBaseProperties(properties))
    }
    fun onRepeatRideRequested() {
        sendEvent("Passenger Repeat Ride Request", getBaseProperties())
    }
    fun onRepeatRideDeclined() {
        sendEvent("Passenger Repeat Ride Decline", getBaseProperties())
    }
    /**
     * Sends an event named "rebook_ride" with "ride_history" as its source. sendRebookRide is a
     * different event: it sends "app_shortcut" with "rebook_ride" as a value.
     */
    fun sendRebookRideHistory() {
        sendEventWithRating("rebook_ride", "ride_history")
    }
    fun sendRebookRideDetail() {
        sendEventWithRating("rebook_ride", "ride_detail")
    }
    /**
     * The reverse variants use the event name "reverse_rebook_ride", with the same two source
     * values.
     */
    fun sendReverseRebookRideHistory() {
        sendEventWithRating("reverse_rebook_ride", "ride_history")
    }
    fun sendReverseRebookRideDetail() {
        sendEventWithRating("reverse_rebook_ride", "ride_detail")
    }

    // the source screen is reported under the "star_rating" key
    private fun sendEventWithRating(rating: String, source: String) {
        sendEvent(rating, getBaseProperties(hashMapOf("star_rating" to source)))
    }
    fun onWalletClicked() {
        sendEvent("Wallet Clicked", getBaseProperties())
    }
    fun onAddMoneyClicked() {
        sendEvent("Add Money Clicked", getBaseProperties())
    }
    fun onAddMoneyScreenPresented() {
        sendEvent("Add Money Screen Presented", getBaseProperties())
    }
    fun onFreeCreditClicked() {
        sendEvent("Free Credit Clicked", getBaseProperties())
    }
    fun onCreditNoteClicked() {
        sendEvent("Credit Note Clicked", getBaseProperties())
    }
    fun onMyCardsClicked() {
        sendEvent("My Cards Clicked", getBaseProperties())
    }
    fun onMyCardsScreenPresented() {
        sendEvent("My Cards Screen Presented", getBaseProperties())
    }
    fun onAddCardClicked() {
        sendEvent("Add Card Clicked", getBaseProperties())
    }
    fun onAddNewCardClicked() {
        sendEvent("Add New Card Clicked", getBaseProperties())
    }
    /**
     * Sends the same event name as onAddNewCardClicked, so calls to the two methods are recorded
     * alike.
     */
    fun onAddNewCardButtonClicked() {
        sendEvent("Add New Card Clicked", getBaseProperties())
    }
    fun onPaymentMethodClicked() {
        sendEvent("Payment Method Clicked", getBaseProperties())
    }
    fun onPaymentMethodsToolTipShown() {
        sendEvent("Click Payment Methods ToolTip Shown", getBaseProperties())
    }
    fun onMyRidesClicked() {
        sendEvent("My Rides Clicked", getBaseProperties())
    }
    fun onHelpCenterCategoriesViewed() {
        sendEvent("help_center_categories_sv", getBaseProperties())
    }
    fun onAddCreditCardRequested() {
        sendEvent("Add New Credit Card Requested", getBaseProperties())
    }
    fun onCreditCardSaved() {
        sendEvent("Credit Card Saved", getBaseProperties())
    }
    fun onEditProfileClicked() {
        sendEvent("Edit Profile Clicked", getBaseProperties())
    }
    fun onEditProfileScreenPresented() {
        sendEvent("Edit Profile Screen Presented", getBaseProperties())
    }
    /**
     * Each identifier key is added only when non-null. isClick picks the event name: true sends
     * "Ad Banner Click", while false or null sends "Ad Banner Impression".
     */
    fun onAdBannerEvent(adId: String?, screenName: String?, areaCode: String?, isClick: Boolean?) {
        val properties = mutableMapOf<String, Any?>()
        adId?.let {
            properties["AD_ID"] = it
        }
        screenName?.let {
            properties["Screen Name"] = it
        }
        areaCode?.let {
            properties["Area Code"] = it
        }
        sendEvent(if (isClick == true) "Ad Banner Click" else "Ad Banner Impression", getBaseProperties(properties))
    }
    fun onMenuClicked() {
        sendEvent("Menu Clicked", getBaseProperties())
    }
    fun onMessageUsClicked() {
        sendEvent("Message Us Clicked", getBaseProperties())
    }
    /**
     * The source argument is stored under "Screen Name".
     */
    fun onShareCtaTapped(source: String) {
        val properties = mutableMapOf<String, Any?>()
        properties["Screen Name"] = source
        sendEvent("Tap on Share CTA", getBaseProperties(properties))
    }
    fun onLogOutClicked() {
        sendEvent("Log Out Clicked", getBaseProperties())
    }
    /**
     * logout_customer_email is added only when an email is given.
     */
    fun onLogoutConfirmed(email: String?) {
        val properties = mutableMapOf<String, Any>()
        email?.let { properties["logout_customer_email"] = it }
        sendEvent("Logout Confirmed", getBaseProperties(properties))
    }
    fun onSignUpSuccess() {
        sendEvent("Sign Up Success", getBaseProperties())
    }
    /**
     * Sends the same "Sign Up Success" event as onSignUpSuccess, with up to four customer keys
     * added, each only when non-null.
     */
    fun onSignUpSuccessDetailed(customerId: String?, name: String?, email: String?, number: String?) {
        val properties = mutableMapOf<String, Any>()
        customerId?.let { properties["sign_up_success_customer_id"] = it }
        name?.let { properties["sign_up_success_customer_name"] = it }
        email?.let { properties["sign_up_success_customer_email"] = it }
        number?.let { properties["sign_up_success_customer_phone_number"] = it }
        sendEvent("Sign Up Success", getBaseProperties(properties))
    }
    fun onPhoneSignInRequested() {
        sendEvent("Phone Sign in Requested", getBaseProperties())
    }
    fun onOtpReceived() {
        sendEvent("OTP RECEIVED", getBaseProperties())
    }
    fun onOtpVerified() {
        sendEvent("OTP VERIFIED", getBaseProperties())
    }
    fun onSessionReceived() {
        sendEvent("SESSION RECEIVED", getBaseProperties())
    }
    fun onVerifyNumberScreenPresented() {
        sendEvent("Verify Number Screen Presented", getBaseProperties())
    }
    fun onSignInClicked() {
        sendEvent("Sign in Clicked", getBaseProperties())
    }
    /**
     * sign_in_failed_reason is added only when a reason is given.
     */
    fun onSignInFailed(reason: String?) {
        val properties = mutableMapOf<String, Any>()
        reason?.let { properties["sign_in_failed_reason"] = it }
        sendEvent("Sign in Failed", getBaseProperties(properties))
    }
    fun onSignUpRequested(screenName: String?) {
        val properties = mutableMapOf<String, Any>()
        screenName?.let { properties["sign_up_source"] = it }
        sendEvent("Sign Up Requested", getBaseProperties(properties))
    }

    fun onSignInSuccessful() {
        sendEvent("Sign in Successfully", getBaseProperties())
    }
    fun onFacebookSignInRequested() {
        sendEvent("Facebook Sign in Requested", getBaseProperties())
    }
    fun onForgotPasswordRequested() {
        sendEvent("Forgot Password Requested", getBaseProperties())
    }
    fun onForgotPasswordScreenPresented() {
        sendEvent("Forgot Password Screen Presented", getBaseProperties())
    }
    fun onResetMyPasswordScreenPresented() {
        sendEvent("Reset My Password Screen Presented", getBaseProperties())
    }
    fun onResetPasswordClicked() {
        sendEvent("Reset Password Clicked", getBaseProperties())
    }
    fun onResetPasswordSuccess() {
        sendEvent("Reset Password Success", getBaseProperties())
    }
    fun onResetPasswordFailed(error: String?) {
        val properties = mutableMapOf<String, Any>()
        error?.let { properties["reset_password_failed_reason"] = it }
        sendEvent("Reset Password Failed", getBaseProperties(properties))
    }
    fun onHelpCenterScreenViewed() {
        sendEvent("help_center_screen_sv", getBaseProperties())
    }
    fun onInboxTapped() {
        sendEvent("inbox_tap", getBaseProperties())
    }
    fun onInboxDetailScreenViewed() {
        sendEvent("inbox_detail_screen_sv", getBaseProperties())
    }
    /**
     * Uses the help_center_button_clicked key, as does onReportIssueListItemClicked, but under a
     * different event name.
     */
    fun onHelpCenterListItemClicked(question: String?) {
        val properties = mutableMapOf<String, Any>()
        question?.let { properties["help_center_button_clicked"] = it }
        sendEvent("Help Center List Item Clicked", getBaseProperties(properties))
    }
    fun onNeedMoreHelpClicked() {
        sendEvent("need_more_help_cta", getBaseProperties())
    }
    fun onReportIssueScreenViewed() {
        sendEvent("report_an_issue_screen_sv", getBaseProperties())
    }
    fun onReportIssueTapped() {
        sendEvent("report_an_issue_tap", getBaseProperties())
    }
    fun onReportAnIssueClicked() {
        sendEvent("Report an Issue Clicked", getBaseProperties())
    }
    fun onReportIssueListItemClicked(question: String?) {
        val properties = mutableMapOf<String, Any>()
        question?.let { properties["help_center_button_clicked"] = it }
        sendEvent("Report an Issue List Item Clicked", getBaseProperties(properties))
    }
    fun onReportIssueButtonClicked() {
        sendEvent("Report Issue Button Clicked", getBaseProperties())
    }
    fun onTicketDetailsScreenViewed() {
        sendEvent("ticket_details_sv", getBaseProperties())
    }
    fun onSolvedIssueCtaClicked() {
        sendEvent("solved_issue_cta", getBaseProperties())
    }
    fun onRideRequestPresented() {
        sendEvent("Ride request presented", getBaseProperties())
    }
    fun onCancelRebookCardPresented() {
        sendEvent("Cancel Ride Before Acceptance Re-request Card Presented", getBaseProperties())
    }
    fun onRideRequestAccepted() {
        sendEvent("Ride Request Accepted", getBaseProperties())
    }
    fun onRideScreenPresented() {
        sendEvent("Ride Screen Presented", getBaseProperties())
    }
    fun onSelectRideButtonClicked() {
        sendEvent("Select Ride Button Clicked", getBaseProperties())
    }

    fun onDestinationChangedOnMapPresented() {
        sendEvent("Destination Changed on Map Screen Presented", getBaseProperties())
    }
    fun onPickupChangedOnMapPresented() {
        sendEvent("Pickup Changed on Map Screen Presented", getBaseProperties())
    }
    fun onPickupChangedOnSearch() {
        sendEvent("Pickup Changed on Search", getBaseProperties())
    }
    fun onSkipDestinationClicked() {
        sendEvent("Skip Destination Clicked", getBaseProperties())
    }
    fun onSkipDestinationConfirmed() {
        sendEvent("Skip Destination Confirmed", getBaseProperties())
    }
    fun onRideDetailsPresented() {
        sendEvent("Ride Details Presented", getBaseProperties())
    }
    fun onRideDetailsPulledUp() {
        sendEvent("Ride Details Pulled Up", getBaseProperties())
    }
    /**
     * Pushed without base properties, so only screen_reference is sent.
     */
    fun onFrequentLocationClicked(screenReference: String) {
        val properties = mutableMapOf<String, Any>()
        properties["screen_reference"] = screenReference
        sendEvent("Frequent Location Clicked", properties)
    }
    /**
     * Nothing is added for the amount when it is null. Otherwise the type decides which key holds
     * it. For example, type "custom_amount" with 50f gives custom_amount = 50.0, while type
     * "preset" or null with 50f gives amount_selected_from_the_list = 50.0.
     */
    fun onWalletAmountSelected(type: String?, amount: Float?, currency: String?) {
        val properties = mutableMapOf<String, Any>()
        amount?.let {
            val floatValue = amount.toFloat()
            // equals on a nullable String returns false for null, so a null type falls into the
            // list branch.
            if (type.equals("custom_amount")) {
                properties["custom_amount"] = floatValue
            } else {
                properties["amount_selected_from_the_list"] = floatValue
            }
        }
        currency?.let { properties["wallet_currency_symbol"] = it }
        sendEvent("Wallet Amount Selected", getBaseProperties(properties))
    }

    fun onWalletAmountSubmitted() {
        sendEvent("Wallet Amount Submitted", getBaseProperties())
    }
    fun onInvalidPromoCodeAdded(error: String?) {
        val properties = mutableMapOf<String, Any>()
        error?.let { properties["promo_error"] = it }
        sendEvent("Invalid Promo Code Added", getBaseProperties(properties))
    }
    fun onPromoCodeClicked() {
        sendEvent("Promo Code Clicked", getBaseProperties())
    }
    fun onApplyPromoCodeClicked() {
        sendEvent("Apply Promo Code Button Clicked", getBaseProperties())
    }
    /**
     * selected_payment_method is added only when a value is given.
     */
    fun onChangePaymentSelected(value: String?) {
        val properties = mutableMapOf<String, Any>()
        value?.let { properties["selected_payment_method"] = it }
        sendEvent("Change Payment Selected", getBaseProperties(properties))
    }

    fun onWalletDisabled() {
        sendEvent("Wallet Disabled", getBaseProperties())
    }
    fun onWalletEnabled() {
        sendEvent("Wallet Enabled", getBaseProperties())
    }
    fun onIssueSubmittedTracked() {
        sendEvent("issue_submitted", getBaseProperties())
    }
    fun onStoreRatingPopupPresented(type: String) {
        val properties = mutableMapOf<String, Any?>()
        properties["Type"] = type
        sendEvent("Store Rating Popup Presented", getBaseProperties(properties))
    }
    /**
     * The currentRide value is stored under call_driver_email and rideId under
     * call_driver_ride_id, each only when non-null.
     */
    fun onCallDriver(currentRide: String?, rideId: String?) {
        val properties = mutableMapOf<String, Any>()
        currentRide?.let { properties["call_driver_email"] = it }
        rideId?.let { properties["call_driver_ride_id"] = it }
        sendEvent("Call Driver", getBaseProperties(properties))
    }

    fun onEmergencyCall() {
        sendEvent("Emergency Call", getBaseProperties())
    }
    fun onCallEmergencyButtonClicked() {
        sendEvent("Call Emergency Button Clicked", getBaseProperties())
    }
    fun onMessageDriver() {
        sendEvent("Message Driver", getBaseProperties())
    }
    /**
     * service_type depends on serviceName being non-null. service_category is always set from
     * category.
     */
    fun onServiceCarSelected(serviceName: String?, category: String) {
        val properties = mutableMapOf<String, Any>()
        serviceName?.let { properties["service_type"] = it }
        properties["service_category"] = category
        sendEvent("Service Car Selected", getBaseProperties(properties))
    }
    /**
     * rideQty is sent as an Int when present.
     */
    fun onRideStarted(service: String?, driver: String?, rideQty: Int?) {
        val properties = mutableMapOf<String, Any>()
        service?.let { properties["ride_started_service"] = it }
        driver?.let { properties["driver_phone"] = it }
        rideQty?.let { properties["ride_started_ride_qty"] = it }
        sendEvent("Ride Started", getBaseProperties(properties))
    }

    fun onNoShowMessagePresented() {
        sendEvent("Passenger No-Show Message Presented", getBaseProperties())
    }
    fun onDriverDroppingOffOther() {
        sendEvent("Driver is Dropping Someone Else", getBaseProperties())
    }
    fun onDriverArrived() {
        sendEvent("Driver Arrived at Passenger Location", getBaseProperties())
    }
    /**
     * reference is stored under subscription_status and method under last_payment_method, each
     * only when non-null.
     */
    fun onRenewBannerClicked(reference: String?, method: String?) {
        val properties = mutableMapOf<String, Any>()
        reference?.let { properties["subscription_status"] = it }
        method?.let { properties["last_payment_method"] = it }
        sendEvent("Renew Banner Clicked", getBaseProperties(properties))
    }
    fun onSubscriptionLandingPage(userStatus: String) {
        val properties = mutableMapOf<String, Any>()
        properties["User Status"] = userStatus
        sendEvent("Subscription Landing Page", getBaseProperties(properties))
    }
    fun onSubscriptionFlowInitiated() {
        sendEvent("Subscription Flow Initiated", getBaseProperties())
    }
    fun onSubscriptionConfirmationScreen(subscriptionStatus: String?, lastPaymentMethod: String?) {
        val properties = mutableMapOf<String, Any>()
        subscriptionStatus?.let { properties["subscription_status"] = it }
        lastPaymentMethod?.let { properties["last_payment_method"] = it }
        sendEvent("Subscription Confirmation Screen", getBaseProperties(properties))
    }
    /**
     * Whatever DeepLinkHandler.getQueryParam("app_id") returns is stored, null included, because
     * this map accepts null values.
     */
    fun onConfirmationScreenPresented(dashboardVariant: String) {
        val properties = mutableMapOf<String, Any?>()
        properties["dynamic_link_app_id"] = DeepLinkHandler.getQueryParam("app_id")
        properties["dashboardVariant"] = dashboardVariant
        sendEvent("Confirmation Screen Presented", getBaseProperties(properties))
    }
    fun onSubscriptionConfirmed(paymentMethod: String) {
        val properties = mutableMapOf<String, Any>()
        properties["Payment Method"] = paymentMethod
        sendEvent("Subscription Confirmed", getBaseProperties(properties))
    }
    /**
     * Shares the event name "Ride Flow Triggered" but carries three proxy keys, all always set.
     */
    fun onProxyRideFlowTriggered(triggerName: String, proxyName: String, serviceName: String) {
        val properties = mutableMapOf<String, Any>()
        properties["proxy_service"] = proxyName
        properties["trigger_name"] = triggerName
        properties["proxy_service_name"] = serviceName
        sendEvent("Ride Flow Triggered", getBaseProperties(properties))
    }
    /**
     * userType is stored under subscription_status, method under last_payment_method and
     * paymentMethod under "Payment Method", each only when non-null.
     */
    fun onSubscriptionActivated(userType: String?, method: String?, paymentMethod: String?) {
        val properties = mutableMapOf<String, Any>()
        userType?.let { properties["subscription_status"] = it }
        method?.let { properties["last_payment_method"] = it }
        paymentMethod?.let { properties["Payment Method"] = it }
        sendEvent("Subscription Activated", getBaseProperties(properties))
    }
    fun onRidesHistoryClicked() {
        sendEvent("Rides History Clicked", getBaseProperties())
    }
    fun onOnBoardingPagePresented() {
        val properties = mutableMapOf<String, Any?>()
        properties["dynamic_link_app_id"] = DeepLinkHandler.getQueryParam("app_id")
        sendEvent("On Boarding Page Presented", getBaseProperties(properties))
    }
    /**
     * This variant of "Ride Flow Triggered" always carries trigger_name, service_type and
     * service_category.
     */
    fun onRideFlowTriggered(triggerName: String, type: String, category: String) {
        val properties = mutableMapOf<String, Any>()
        properties["trigger_name"] = triggerName
        properties["service_type"] = type
        properties["service_category"] = category
        sendEvent("Ride Flow Triggered", getBaseProperties(properties))
    }
    fun onConfirmDestinationViewPresented() {
        sendEvent("Confirm Destination View Presented", getBaseProperties())
    }
    fun onDestinationSelectedOnMap() {
        sendEvent("Destination Selected on Map", getBaseProperties())
    }

    /**
     * error_code is sent as an Int, and only when a code is given.
     */
    fun onCreditCardNotAdded(code: Int?) {
        val properties = mutableMapOf<String, Any>()
        code?.let {
            properties["error_code"] = it
        }
        sendEvent("Credit Card Not Added Successfully", getBaseProperties(properties))
    }
    fun onDeleteCreditCard() {
        sendEvent("Delete Credit Card", getBaseProperties())
    }
    fun onCreditCardAdded() {
        sendEvent("Credit Card Added Successfully", getBaseProperties())
    }

    fun onCreditCardSelected() {
        sendEvent("Credit Card Selected", getBaseProperties())
    }
    fun onPromoCodeApplied() {
        sendEvent("Promo Code Applied", getBaseProperties())
    }
    /**
     * Pushed without base properties, so only location_for and screen_reference are sent.
     */
    fun onSavedPlaceSelected(locationFor: String, screenReference: String) {
        val properties = mutableMapOf<String, Any>()
        properties["location_for"] = locationFor
        properties["screen_reference"] = screenReference
        sendEvent("Saved Places Selected", properties)
    }
    fun onWaitForDriverClicked() {
        sendEvent("Wait for Driver Clicked", getBaseProperties())
    }

    fun onPickupConfirmed(confirmationMethod: String) {
        val properties = mutableMapOf<String, Any>()
        properties["confirmation_method"] = confirmationMethod
        sendEvent("Pickup Confirmed", getBaseProperties(properties))
    }
    fun onRatingBadgeClicked(badge: String?) {
        val properties = mutableMapOf<String, Any>()
        badge?.let { properties["rating_badge"] = it }
        sendEvent("Rating Badge Clicked", getBaseProperties(properties))
    }
    /**
     * The subCategory argument is stored under service_category. rating_sub_category is added only
     * when non-null.
     */
    fun onRatingSubCategoryClicked(ratingSubCategory: String?, subCategory: String) {
        val properties = mutableMapOf<String, Any>()
        ratingSubCategory?.let { properties["rating_sub_category"] = it }
        properties["service_category"] = subCategory
        sendEvent("Rating Sub Category Clicked", getBaseProperties(properties))
    }
    fun onDestinationConfirmed(confirmationMethod: String) {
        val properties = mutableMapOf<String, Any>()
        properties["confirmation_method"] = confirmationMethod
        sendEvent("Destination Confirmed", getBaseProperties(properties))
    }
    fun onDropoffChangeConfirmationScreen() {
        sendEvent("Dropoff Change Confirmation Screen", getBaseProperties())
    }
    fun onPickupChangeConfirmationScreen() {
        sendEvent("Pickup Change Confirmation Screen", getBaseProperties())
    }

    /**
     * The star count is sent as an Int under stars_count, together with service_category.
     */
    fun onRatingStarsClicked(stars: Int, serviceCategory: String) {
        val properties = mutableMapOf<String, Any>()
        properties["stars_count"] = stars
        properties["service_category"] = serviceCategory
        sendEvent("Rating Stars Clicked", getBaseProperties(properties))
    }
    fun onSatisfactionPopupAppeared() {
        sendEvent("satisfaction_popup_appeared", getBaseProperties())
    }
    fun onRatingCategoryClicked(category: String?) {
        val properties = mutableMapOf<String, Any>()
        category?.let { properties["rating_category"] = it }
        sendEvent("Rating Category Clicked", getBaseProperties(properties))
    }
    fun onRatingPopupPresented(serviceCategory: String) {
        val properties = mutableMapOf<String, Any>()
        properties["service_category"] = serviceCategory
        sendEvent("Rating Popup Presented", getBaseProperties(properties))
    }
    fun onRatingSkipped(serviceCategory: String) {
        val properties = mutableMapOf<String, Any>()
        properties["service_category"] = serviceCategory
        sendEvent("Ride Rating Skipped", getBaseProperties(properties))
    }
    fun onRatingSubmitted(serviceCategory: String) {
        val properties = mutableMapOf<String, Any>()
        properties["service_category"] = serviceCategory
        sendEvent("Ride Rating Submitted", getBaseProperties(properties))
    }
    fun onVerificationCallPresented() {
        sendEvent("Call for Verification Presented", getBaseProperties())
    }
    fun onVerificationCallRequested() {
        sendEvent("Call for Verification Requested", getBaseProperties())
    }
    fun onResendVerificationRequested() {
        sendEvent("Resend Verification Requested", getBaseProperties())
    }
    fun onHistoryPresented() {
        sendEvent("History Presented", getBaseProperties())
    }
    /**
     * reference is stored under verification_source and code under verification_failed_reason,
     * each only when non-null.
     */
    fun onVerificationCallFailed(reference: String?,code: String?) {
        val properties = mutableMapOf<String, Any>()
        reference?.let { properties["verification_source"] = it }
        code?.let { properties["verification_failed_reason"] = it }
        sendEvent("Call for Verification Failed",getBaseProperties(properties))
    }
    fun onAccountVerified(reference: String?) {
        val properties = mutableMapOf<String, Any>()
        reference?.let { properties["verification_source"] = it }
        sendEvent("Account Verified Successfully",getBaseProperties(properties))
    }
    fun onSwitchToEcoRequested() {
        sendEvent("Switch to Eco Requested", getBaseProperties())
    }
    fun onSwitchToEcoScreenPresented() {
        sendEvent("Switch to Eco Screen Presented", getBaseProperties())
    }
    /**
     * Every argument is always sent, and so are two values read at call time: the remote config
     * value for show_saved_places and the app_id query param. The map accepts null, so either of
     * these can be stored as null.
     */
    fun onDashboardPresented(dlError: String, dashboardVariant: String, locationPermission: String, subStatus: Int) {
        val properties = mutableMapOf<String, Any?>()
        properties["saved_places_visibility"] = FirebaseConfig.getInstance().getValue("show_saved_places")
        properties["dynamic_link_app_id"] = DeepLinkHandler.getQueryParam("app_id")
        properties["dynamic_link_error"] = dlError
        properties["dashboardVariant"] = dashboardVariant
        properties["location_status"] = locationPermission
        properties["Dynamic Service Status"] = subStatus

        // "Subscription Slider" is sent only when there is a current area that has a subscription
        // config. Otherwise the key is left out. For an active config and a customer with no
        // subscription payment method, the value is "Yes". For an active config and a customer
        // with a payment method, or for an inactive or null isActive, it is "No".
        AreaManager.getInstance().currentArea?.let { area ->
            area.subscription?.let { subscriptionConfig ->
                if (subscriptionConfig.isActive == true) {
                    // isNullOrEmpty treats both a null and an empty payment method as "none",
                    // which is the only case that gives "Yes".
                    if (CustomerRepository.getInstance().customer.subscriptionPaymentMethod.isNullOrEmpty()) {
                        properties["Subscription Slider"] = "Yes"
                    } else {
                        properties["Subscription Slider"] = "No"
                    }
                } else {
                    properties["Subscription Slider"] = "No"
                }
            }
        }
        sendEvent("Dashboard Presented", getBaseProperties(properties))
    }
    fun onTermsAndConditionsClicked() {
        sendEvent("Terms and Conditions Clicked", getBaseProperties())
    }
    fun onAboutClicked() {
        sendEvent("About Clicked", getBaseProperties())
    }
    fun onVerifyImageClicked() {
        sendEvent("Upload Image Clicked", getBaseProperties())
    }
    fun onTabbyRegistrationFailed() {
        sendEvent("Tabby Registration Failed", getBaseProperties())
    }
    fun onTabbyRideRequestFailed() {
        sendEvent("Request Ride Using Tabby Failed", getBaseProperties())
    }
    fun onTabbyRegistrationCompleted() {
        sendEvent("Tabby Registration Completed Successfully", getBaseProperties())
    }
    /**
     * Pushed without base properties, so only service_type and proxy_service_name are sent.
     */
    fun onProxyServiceSelected(name: String, type: String) {
        val properties = mutableMapOf<String, Any>()
        properties["service_type"] = type
        properties["proxy_service_name"] = name
        sendEvent("Proxy Service Selected", properties)
    }
    fun onResetMyPasswordClicked() {
        sendEvent("Reset My Password Clicked", getBaseProperties())
    }
    fun onManageSubscriptionClicked() {
        sendEvent("Manage Subscription Clicked", getBaseProperties())
    }
    fun onManageSubscriptionPagePresented() {
        sendEvent("Manage Subscription Page", getBaseProperties())
    }
    fun onConfirmButtonClicked() {
        sendEvent("Confirm Button Clicked", getBaseProperties())
    }
    fun onSubmitButtonClicked() {
        sendEvent("Submit Button Clicked", getBaseProperties())
    }

    fun onCancelSubscriptionClicked() {
        sendEvent("Cancel Subscription Clicked", getBaseProperties())
    }
    fun onConfirmCancelSubscription() {
        sendEvent("Subscription Cancelled", getBaseProperties())
    }
    /**
     * source is always added and defaults to an empty string. type goes under "Screen Reference",
     * hook under subscription_status and payment under last_payment_method, each only when
     * non-null.
     */
    fun onSubscriptionHookClicked(type: String?, hook: String?, payment: String?, source: String = "") {
        val properties = mutableMapOf<String, Any>()
        type?.let { properties["Screen Reference"] = it }
        hook?.let { properties["subscription_status"] = it }
        payment?.let { properties["last_payment_method"] = it }
        properties["source"] = source
        sendEvent("Subscription Hook Clicked", getBaseProperties(properties))
    }
    fun onSubscriptionPaymentFailed(paymentMethod: String) {
        val properties = mutableMapOf<String, Any>()
        properties["Payment Method"] = paymentMethod
        sendEvent("Subscription Payment Failed", getBaseProperties(properties))
    }
    /**
     * The payment status string is stored under the "Status" key.
     */
    fun onSubscriptionPaymentStatus(paymentStatus: String) {
        val properties = mutableMapOf<String, Any>()
        properties["Status"] = paymentStatus
        sendEvent("Subscription Payment Status", getBaseProperties(properties))
    }
    fun onSubscriptionPaymentMethodClicked() {
        sendEvent("Subscription Payment Method Clicked", getBaseProperties())
    }
    fun onEditSubscriptionPaymentMethod() {
        sendEvent("Edit Subscription Payment Method", getBaseProperties())
    }
    fun onSubscriptionPaymentMethodSelected(paymentMethod: String) {
        val properties = mutableMapOf<String, Any>()
        properties["Payment Method"] = paymentMethod
        sendEvent("Subscription Payment Method Selected", getBaseProperties(properties))
    }
    fun onSubscriptionPaymentMethodUpdated(paymentMethod: String) {
        val properties = mutableMapOf<String, Any>()
        properties["Payment Method"] = paymentMethod
        sendEvent("Subscription Payment Method Updated", getBaseProperties(properties))
    }
    /**
     * A null type is replaced by an empty string, so the "type" key is always present.
     */
    fun onSearchLocationMapLinkPasted(type: String?) {
        val params = mapOf("type" to (type ?: ""))
        sendEvent("search_location_map_link_pasted", getBaseProperties(params))
    }

    fun onCreateRideFromAutoMapLink() {
        sendEvent("create_ride_from_auto_map_link", getBaseProperties())
    }

    fun onAutoMapLinkDetected() {
        sendEvent("auto_map_link_detected", getBaseProperties())
    }

    /**
     * Behaves the same as sendSimpleEvent: the caller's event name with only the base properties.
     */
    fun sendCustomEvent(eventName: String) {
        sendEvent(eventName, getBaseProperties())
    }

    /**
     * Pairs are copied in list order, so with a repeated key the later pair wins. For example,
     * [("a","1"), ("a","2")] gives a = "2". These keys then override any base key of the same
     * name.
     */
    fun sendEventWithParams(eventName: String, params: List<Pair<String, String>>) {
        sendEvent(eventName, getBaseProperties(mutableMapOf<String, Any>().apply {
            params.forEach { put(it.first, it.second) }
        }))
    }

    fun sendSimpleEvent(eventName: String) {
        sendEvent(eventName, getBaseProperties())
    }

    /**
     * Sent as an ordinary "Profile Updated" event through pushEvent, not through pushProfile. With
     * null params, only the base properties are sent.
     */
    fun sendProfileUpdated(params: Map<String, Any?>? = null) {
        sendEvent("Profile Updated", getBaseProperties(params))
    }
}
